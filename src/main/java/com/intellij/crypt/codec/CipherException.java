/*
 * Checked exception that also holds one static, process-wide int array of error codes, read by
 * getState and replaced by setErrorCodes.
 */
package com.intellij.crypt.codec;

public class CipherException extends Exception
{
    private static  int[] errorCodes;

    static
    {
        if (getState() != null) {
            setErrorCodes(new int[3]);
        }
    }

    public static void setErrorCodes(final int[] errorCodes) {
        CipherException.errorCodes = errorCodes;
    }

    public static int[] getState() { return errorCodes; }
}
