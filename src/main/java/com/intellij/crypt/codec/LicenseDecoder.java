/*
 * Loads a modulus and an exponent once, in the static initializer, by DES-decrypting embedded text
 * chunks and parsing each as hexadecimal, and then uses them to turn a license key string into a
 * LicenseKey. decode passes the key string, a new LicenseKey and both numbers to
 * LicenseCodec.decrypt, then hands the returned bytes to LicenseCodec.parseFields and parseExtra,
 * which fill that same LicenseKey. The initializer also sets the shared mode to 52, which
 * getStatus reads. Any failure during class loading is rethrown through sneakyThrow, so it
 * surfaces as a failure to initialize the class.
 */
package com.intellij.crypt.codec;

import app.tables.EntryIndex;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class LicenseDecoder
{
    /**
     * Parsed from the first decrypted chunk in base 16 and read by every call to decode.
     */
    private static BigInteger modulus;
    private static BigInteger exponent;

    static
    {
        try
        {
            // The XOR result is a 64-bit seed whose eight bytes become the DES key below.
            long keySeed = EntryIndex.create(368422714770123220L, 8589323177104220858L, null).update(141742659255029L) ^ 0x5fc226ae0eb3L;
            // Mode is set before the fields are loaded, so getStatus returns 0 once initialization
            // has finished.
            setMode(52);

            Cipher cipher;

            {
                cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");

                byte[] keyBytes = new byte[8];
                // Bytes are taken most significant first: pos 1 shifts left 8 and keeps the top
                // byte, which is bits 55..48 of the seed.
                keyBytes[0] = (byte)(keySeed >>> 56);
                for (int pos = 1; pos < 8; pos++)
                    keyBytes[pos] = (byte)((long)(keySeed << pos * 8) >>> 56);

                DESKeySpec keySpec = new DESKeySpec(keyBytes);
                SecretKey secretKey = keyFactory.generateSecret(keySpec);

                // The IV is eight zero bytes, and the same cipher and key are used for every
                // chunk.
                IvParameterSpec ivSpec = new IvParameterSpec(new byte[8]);

                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            }

            // Each chunk after the first is prefixed by its length character.
            String[] strings = new String[2];
            // The first chunk is 136 characters long. i starts at -1 so that the increment at the
            // top of the loop skips the length character in front of each later chunk. After a
            // chunk, i points at that length character, which j reads. ISO-8859-1 maps each
            // character to one byte.
            int count = 0;
            String secret = "";
            int length = secret.length();
            char j = 136;
            int i = -1;
            while (true) {
                i++;
                String tmp = decodeUtf8(cipher.doFinal(secret.substring(i, i + j).getBytes("ISO-8859-1"))).intern();
                strings[count++] = tmp;
                if ((i += j) >= length) {
                    break;
                }
                j = secret.charAt(i);
            }

            // -- Load the decoder modulus and exponent values --------------------

            modulus = new BigInteger(strings[0], 16);
            // The second chunk is parsed in base 16 just like the first. strings has room for
            // exactly these two chunks.
            exponent = new BigInteger(strings[1], 16);
        }
        catch (Throwable t)
        {
            // Because the cast in sneakyThrow is unchecked, a checked Throwable passes through
            // without being wrapped.
            throw sneakyThrow(t);
        }
    }

    /**
     * Decryption has to run first, because both parse calls read the bytes it returns and all
     * three steps fill the same licenseKey.
     */
    public static LicenseKey decode(String keyString, String decoderName) throws CipherException
    {
        LicenseKey licenseKey = new LicenseKey();
        final byte[] encryptedBytes = LicenseCodec.decrypt(keyString, licenseKey, exponent, modulus);

        LicenseCodec.parseFields(encryptedBytes, licenseKey, decoderName, 14);

        LicenseCodec.parseExtra(encryptedBytes, licenseKey, decoderName, -1);

        return licenseKey;
    }

    /**
     * @param mode New mode value.
     */
    public static void setMode(int mode)
    {
        LicenseDecoder.mode = mode;
    }

    /**
     * @return Current mode value.
     */
    public static int getMode()
    {
        return mode;
    }

    /** Value representing current mode; set by setMode(int). */
    private static int mode;

    /**
     * Returns 0 for any nonzero mode and 34 when the mode is 0. After static initialization the
     * mode is 52, so the result is 0 unless setMode(0) is called.
     */
    public static int getStatus()
    {
        return getMode() != 0 ? 0 : 34;
    }

    // Decodes modified UTF-8 bytes; a truncated three-byte sequence is dropped.
    private static String decodeUtf8(byte[] bytes)
    {
        // chars is sized to the byte count, which is an upper bound because each char uses at
        // least one byte. Bytes below 192 map straight to a char. Bytes 192 to 223 begin a
        // two-byte pair: 0xC3 0xA9 gives (3<<6)|0x29 = 0xE9. A lead byte of 224 or more is decoded
        // only when two more bytes follow it.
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
        // Only the count chars that were actually written are returned.
        return new String(chars, 0, count);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
