/*
 * Holds a modulus and exponent decrypted at class load and uses them to turn a license key string
 * into a LicenseKey. The static initializer derives a DES key through EntryIndex, decrypts a
 * packed string of length-prefixed segments, and parses two of them as hex. decodeToken passes the
 * key and these numbers to LicenseCodec.decodeBlock, then fills and verifies the LicenseKey fields
 * against the returned bytes and the plain token.
 */
package com.intellij.crypt.codec;

import app.tables.EntryIndex;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class LicenseKeys
{
    /**
     * Cleared by the initializer; changed only through setParts.
     */
    private static String[] parts = null;
    private static BigInteger modulus;
    private static BigInteger exponent;

    // Decrypts the hex encoded key parts with a DES key derived from the mixed key
    static {
        try {
            final EntryIndex entry = EntryIndex.
                    create(-962684781929104890L, 2529440555135739854L, null);
            final long key = entry.update(211325928196813L) ^ 0x175ae8bf24e9L;
            setParts(null);
            final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            final byte[] keyBytes = new byte[8];
            keyBytes[0] = (byte) (key >>> 56);
            for (int i = 1; i < 8; i++) {
                keyBytes[i] = (byte) (key << i * 8 >>> 56);
            }
            cipher.init(Cipher.DECRYPT_MODE,
                    keyFactory.generateSecret(new DESKeySpec(keyBytes)),
                    new IvParameterSpec(new byte[8]));
            // Room for exactly two segments, the exponent first and the modulus second.
            final String[] decoded = new String[2];
            int count = 0;
            final String packed = "";
            final int packedLength = ""
                    .length();
            // each segment is prefixed by its length, the first one is 8
            char segmentLength = '\b';
            // Starts at -1 because each pass increments first; that skips the length char. Trace:
            // the first pass reads chars 0 to 7 and moves offset to 8. If text remains, char 8
            // gives the next length, and the next pass starts reading at 9.
            int offset = -1;
            while (true) {
                offset++;
                // doFinal returns the cipher to its initialized state, so each segment is
                // decrypted on its own with the same key and IV.
                decoded[count++] = decodeString(cipher.doFinal(packed.substring(
                        offset, offset + segmentLength).getBytes("ISO-8859-1"))).intern();
                if ((offset += segmentLength) >= packedLength) {
                    break;
                }
                segmentLength = packed.charAt(offset);
            }
            // Both are hex strings, and the order matters: segment 1 is the modulus, segment 0 the
            // exponent.
            modulus = new BigInteger(decoded[1], 16);
            exponent = new BigInteger(decoded[0], 16);
        }
        catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Builds a fresh LicenseKey per call; the static modulus and exponent are only read here.
     */
    public static LicenseKey decodeToken(final String key, final String plainToken)
            throws CipherException
    {
        final LicenseKey licenseKey = new LicenseKey();
        // The exponent comes before the modulus in this call.
        final byte[] signature =
                LicenseCodec.decodeBlock(key, licenseKey, exponent, modulus);
        LicenseCodec.fillFields(signature, licenseKey, plainToken, 14);
        // Runs after fillFields, on the same signature bytes and plain token.
        LicenseCodec.verifyFields(signature, licenseKey, plainToken, -1);
        return licenseKey;
    }

    public static void setParts(String[] parts) {
        LicenseKeys.parts = parts;
    }

    public static String[] getParts() { return parts; }

    // Decodes modified UTF-8 style bytes into a string
    private static String decodeString(final byte[] bytes) {
        int count = 0;
        final int length = bytes.length;
        final char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            final int value = 0xff & bytes[i];
            if (value < 192) {
                chars[count++] = (char) value;
            } else if (value < 224) {
                final char high = (char) ((char) (value & 0x1f) << 6);
                i++;
                chars[count++] = (char) (high | (char) (bytes[i] & 0x3f));
            } else if (i < length - 2) {
                final char high = (char) ((char) (value & 0xf) << 12);
                i++;
                final char middle = (char) (high | (char) (bytes[i] & 0x3f) << 6);
                i++;
                chars[count++] = (char) (middle | (char) (bytes[i] & 0x3f));
            }
        }
        return new String(chars, 0, count);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
