/*
 * Extends LicenseBase with an expiry date and builds a default license in instance, whose name
 * comes from a DES-decrypted string. The static initializer derives key seeds from SEED, decrypts
 * the embedded chunks into cscrypt, and then fills instance, using DateFactory for its dates.
 * decryptString maps an encoded index to a cscrypt slot, decrypts that slot on first use with
 * cipher objects cached per thread, and keeps the text in decrypted. equals and hashCode add
 * expiryDate to LicenseBase's own result, and both take a different branch when
 * CipherException.getState() is non-null.
 */
package com.intellij.crypt.codec;

import app.tables.EntryIndex;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class LicenseKey extends LicenseBase
        implements Cloneable
{
    /**
     * Base value for the key seeds derived in the static initializer and in toString.
     */
    private static final long SEED = EntryIndex.create(-292614582680049781L, -4449000590945427437L, null).update(242662758090827L);
    /**
     * Ciphertext chunks held as ISO-8859-1 strings, indexed by the decoded index in decryptString.
     */
    private static final String[] cscrypt;
    /**
     * Plaintext cache that runs parallel to cscrypt; a slot stays null until decryptString first
     * fills it.
     */
    private static final String[] decrypted;
    /**
     * Maps a thread id to an Object[3] holding a Cipher, a SecretKeyFactory and an
     * IvParameterSpec.
     */
    private static final Map cipherCache = new HashMap(13);
    private static int[] state;

    // Default license with preset values.
    public static LicenseKey instance;

    /** The date this license expires on. */
    public Date expiryDate;

    static
    {
        try
        {
            int[] ints = new int[1];
            long keySeed = SEED ^ 0x30344cf9921aL;
            // dateSeed is derived from keySeed and passed to every DateFactory call below.
            long dateSeed = keySeed ^ 0x198092d7bbaaL;

            setState(ints);

            Cipher cipher;

            {
                cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

                byte[] keyBytes = new byte[8];
                keyBytes[0] = (byte)(keySeed >>> 56);
                for (int pos = 1; pos < 8; pos++)
                {
                    keyBytes[pos] = (byte)((long)(keySeed << pos * 8) >>> 56);
                }

                DESKeySpec keySpec = new DESKeySpec(keyBytes);
                SecretKey secretKey = keyFactory.generateSecret(keySpec);

                IvParameterSpec ivSpec = new IvParameterSpec(new byte[8]);

                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            }

            // Each chunk after the first is prefixed by its length character.
            String[] strings = new String[2];
            int count = 0;
            String secret = "";
            int length = secret.length();
            // The first chunk here is 16 characters long, and the loop works just as it does in
            // LicenseDecoder.
            char j = 16;
            int i = -1;
            while (true)
            {
                i++;
                String tmp = decodeUtf8(cipher.doFinal(secret.substring(i, i + j).getBytes("ISO-8859-1"))).intern();
                strings[count++] = tmp;
                if ((i += j) >= length)
                {
                    break;
                }
                j = secret.charAt(i);
            }
            cscrypt = strings;
            // decrypted has the same length as cscrypt, so any valid index fits both arrays.
            decrypted = new String[2];

            instance = new LicenseKey();
            // The first argument is encoded: decryptString XORs it with the low 15 bits of the
            // second argument and then with 0x77bb.
            instance.name = decryptString(22916, 0x2c02d7cfe7d1356eL ^ keySeed);
            instance.type = 0;
            instance.majorVersion = 1;
            instance.minorVersion = 1;
            instance.flags = 0;

            // The start, generation and expiry dates are all built with the same dateSeed.
            instance.startDate = DateFactory.create(2010, 1, 1, dateSeed);
            instance.generationDate = DateFactory.create(2010, 1, 2, dateSeed);
            instance.expiryDate = DateFactory.create(2011, 1, 1, dateSeed);
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    /**
     * @return A clone of this object.
     */
    @Override
    public Object clone()
    {
        // Delegates entirely to LicenseBase.clone and adds nothing for expiryDate.
        return super.clone();
    }

    @Override
    public boolean equals(Object o)
    {
        int[] flowState = CipherException.getState();
        // While CipherException holds a state, the result depends only on whether expiryDate is
        // null, whatever o is.
        if(flowState != null) return expiryDate == null;

        if(this == o) return true;
        // Comparing classes with getClass means an instance of a subclass is never equal to a
        // LicenseKey.
        if(o == null || this.getClass() != o.getClass()) return false;
        if(!super.equals(o)) return false;

        LicenseKey that = (LicenseKey)o;

        // This comparison is null-safe: two null expiry dates count as equal.
        if(expiryDate != null ? !expiryDate.equals(that.expiryDate) : that.expiryDate != null)
            return false;

        return true;
    }

    @Override
    public int hashCode()
    {
        int[] flowState = CipherException.getState();
        int result = super.hashCode();
        if(flowState != null)
            return 31 * result + expiryDate.hashCode();
        // For example, a super hash of 7 and a date hash of 5 give 31*7+5 = 222. A null expiryDate
        // contributes 0.
        result = 31 * result + (expiryDate != null ? expiryDate.hashCode() : 0);
        return result;
    }

    /**
     * String representation of this object.
     * @return The base license data followed by the expiry date.
     */
    @Override
    public String toString()
    {
        long seed = SEED ^ 0x64b6afc82aadL;

        StringBuffer s = new StringBuffer();

        s.append("\n");
        s.append(super.toString());
        // The label is decrypted once and then served from decrypted on later calls.
        s.append(decryptString(20753, 0x63770a86c00b054dL ^ seed)).append(expiryDate).append("\n");
        return s.toString();
    }

    public static void setState(int[] ints)
    {
        state = ints;
    }

    public static int[] getState()
    {
        return state;
    }

    // Decodes modified UTF-8 bytes; a truncated three-byte sequence is dropped.
    private static String decodeUtf8(byte[] bytes)
    {
        int count = 0;
        int length = bytes.length;
        char[] chars = new char[length];
        for (int pos = 0; pos < length; pos++)
        {
            int value = 0xff & bytes[pos];
            if (value < 192)
            {
                chars[count++] = (char) value;
            }
            else if (value < 224)
            {
                char high = (char) ((char) (value & 0x1f) << 6);
                pos++;
                chars[count++] = (char) (high | (char) (bytes[pos] & 0x3f));
            }
            else if (pos < length - 2)
            {
                char high = (char) ((char) (value & 0xf) << 12);
                pos++;
                char mid = (char) (high | (char) (bytes[pos] & 0x3f) << 6);
                pos++;
                chars[count++] = (char) (mid | (char) (bytes[pos] & 0x3f));
            }
        }
        return new String(chars, 0, count);
    }

    private static String decryptString(int index, long keySeed)
    {
        try
        {
            // For example, an index of 0x77bb with zero low key bits decodes to slot 0.
            index = index ^ (int)(keySeed & 0x7fff);
            index ^= 0x77bb;

            // Decryption runs only on the first request for a slot, and later calls return the
            // cached text.
            if(decrypted[index] == null)
            {
                Object[] decryptCache = null;

                try
                {
                    Long id = new Long(Thread.currentThread().getId());

                    // The cipher objects are reused per thread id and created only when that
                    // thread has no entry yet.
                    if((decryptCache = (Object[])cipherCache.get(id)) == null)
                    {
                        decryptCache = new Object[3];
                        decryptCache[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
                        decryptCache[1] = SecretKeyFactory.getInstance("DES");
                        decryptCache[2] = new IvParameterSpec(new byte[8]);
                        cipherCache.put(id, decryptCache);
                    }
                }
                catch(Exception ex)
                {
                    throw new RuntimeException("com/intellij/a/g/o", ex);
                }

                // Key bytes are derived as in the static initializer, most significant byte first.
                byte[] keyBytes = new byte[8];
                keyBytes[0] = (byte)(keySeed >>> 56);
                for (int pos = 1; pos < 8; pos++)
                {
                    keyBytes[pos] = (byte)((long)(keySeed << pos * 8) >>> 56);
                }

                DESKeySpec keySpec = new DESKeySpec(keyBytes);
                SecretKey secretKey = ((SecretKeyFactory)decryptCache[1]).generateSecret(keySpec);

                ((Cipher)decryptCache[0]).init(Cipher.DECRYPT_MODE, secretKey, (IvParameterSpec)decryptCache[2]);

                byte[] tmpBytes = cscrypt[index].getBytes("ISO-8859-1");

                decrypted[index] = decodeUtf8(((Cipher)decryptCache[0]).doFinal(tmpBytes));
            }

            return decrypted[index];
        }
        catch(Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
