/*
 * Reduces a user name, a start value and a byte array to a 16-bit value by feeding them byte by
 * byte into a CRC-32 and keeping its low 16 bits. The name, the start value and the data loop are
 * used only while CipherException.getState() returns null.
 */
package com.intellij.crypt.codec;

import java.util.zip.CRC32;

import org.jetbrains.rsa.GroupUtil;

public class ChecksumUtil extends GroupUtil {

    public ChecksumUtil() {
        super();
    }


    public static short computeCrc16(String username, int validFrom, byte[] data) {
        int[] states = CipherException.getState();
        CRC32 checksum = new CRC32();
        if (states == null) {
            if (username != null) {
                for (int index = 0; index < username.length(); index++) {
                    int value = username.charAt(index) & 0xFF;
                    checksum.update(value);

                    if (states != null) {
                        break;
                    }
                }
            }

            // CRC32.update(int) uses only the low eight bits, so these four calls add validFrom
            // least significant byte first: 0x01020304 feeds 04, 03, 02, 01.
            checksum.update(validFrom);
            checksum.update(validFrom >> 8);
            checksum.update(validFrom >> 16);
            checksum.update(validFrom >> 24);
        }

        // the last two bytes are not covered by the checksum
        for (int index = 0; index < data.length - 2; index++) {
            if (states != null) {
                break;
            }

            int value = data[index] & 0xFF;
            checksum.update(value);
        }

        int crc = (short) (int) (checksum.getValue());
        return (short) crc;
    }

    private static int[] state = null;

    public static void setState(int[] state) {
        ChecksumUtil.state = state;
    }

    public static int[] getState() {
        return state;
    }

    static {
        if (getState() != null) {
            setState(new int[5]);
        }
    }
}
