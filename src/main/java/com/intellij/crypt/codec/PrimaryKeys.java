/*
 * Recovers an RSA modulus and exponent once, at class load, and uses them to turn a license string
 * into a LicenseKey. The static initializer builds a DES key from a long computed by EntryIndex
 * and decrypts length-prefixed chunks of a packed string with DES/CBC and a zero IV. It decodes
 * each chunk with decodeUtf8 and reads the first two as hexadecimal modulus and exponent. decrypt
 * then calls LicenseCodec in the order decrypt, parse, validate. Any setup failure becomes an
 * ExceptionInInitializerError, which leaves the class unusable.
 */
package com.intellij.crypt.codec;

import app.tables.EntryIndex;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class PrimaryKeys {

    private static BigInteger modulus;
    private static BigInteger exponent;
    private static String passphrase;

    static {
        try {
            long seed = EntryIndex.create(-3807071420805440204L, -3238129643555622267L, null).update(90599609694259L) ^ 0x1ede0097071cL;
            setPassphrase("");
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
            // DES key taken from the seed, most significant byte first
            byte[] keyBytes = new byte[8];
            // Byte i holds bits 63-8i down to 56-8i: shifting left by 8i drops the higher bytes,
            // and the unsigned shift right by 56 keeps the next one.
            keyBytes[0] = (byte) (int) (seed >>> 56);
            for (int offset = 1; offset < 8; offset++) {
                keyBytes[offset] = (byte) (int) (seed << offset * 8 >>> 56);
            }
            cipher.init(Cipher.DECRYPT_MODE, factory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
            String[] keys = new String[2];
            int idx = 0;
            String packed = "";
            int length = ""
                    .length();
            // each encrypted chunk is preceded by its length
            int step = '\u0088';
            int start = -1;
            while (true) {
                start++;
                keys[idx++] = decodeUtf8(cipher.doFinal(packed.substring(start, start + step).getBytes("ISO-8859-1"))).intern();
                if ((start += step) >= length) {
                    break;
                }
                step = packed.charAt(start);
            }
            // Both strings are parsed as base 16, so a chunk that is not valid hex ends the
            // initializer with an error.
            modulus = new BigInteger(keys[0], 16);
            exponent = new BigInteger(keys[1], 16);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public PrimaryKeys() {
        super();
    }


    public static LicenseKey decrypt(String key, String passphrase) throws CipherException {
        LicenseKey codec = new LicenseKey();
        // The same passphrase argument, not the static field, is passed to both parse and
        // validate.
        byte data[] = LicenseCodec.decrypt(key, codec, exponent, modulus);
        LicenseCodec.parse(data, codec, passphrase, 14);
        LicenseCodec.validate(data, codec, passphrase, -1);
        return codec;
    }


    public static void setPassphrase(String passphrase) {
        PrimaryKeys.passphrase = passphrase;
    }

    public static String getPassphrase() {
        return passphrase;
    }

    private static String decodeUtf8(byte[] bytes) {
        int count = 0;
        int length = bytes.length;
        char[] chars = new char[length];

        for (int index = 0; index < length; ++index) {
            // Lead values below 192 map to one char. Values 192-223 start a two-byte sequence
            // carrying 5+6 bits, and higher values start a three-byte sequence carrying 4+6+6
            // bits. A three-byte lead with fewer than two bytes after it is dropped.
            int lead = bytes[index] & 255;
            if (lead < 192) {
                chars[count++] = (char) lead;
            } else if (lead < 224) {
                char high = (char) (lead & 31);
                ++index;
                chars[count++] = (char) (high << 6 | (char) (bytes[index] & 63));
            } else if (index < length - 2) {
                char high = (char) (lead & 15);
                ++index;
                int partial = high << 12 | (char) (bytes[index] & 63) << 6;
                ++index;
                chars[count++] = (char) (partial | (char) (bytes[index] & 63));
            }
        }

        return new String(chars, 0, count);
    }
}
