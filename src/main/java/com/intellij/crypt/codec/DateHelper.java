/*
 * Builds Date values for a given year, month and day in one fixed time zone whose id is decrypted
 * once at class load. The static initializer turns a derived long into an eight-byte DES key,
 * decrypts a string with CBC and a zero IV, decodes the bytes into characters and interns the
 * result. createDate with a long builds a US-locale calendar in that zone and hands it to the
 * Calendar overload. Any failure during initialization is rethrown unchecked, so the class fails
 * to load.
 */
package com.intellij.crypt.codec;

import app.tables.EntryIndex;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DateHelper
{
    /**
     * Computed once from EntryIndex; the initializer and createDate each combine it with another
     * value by XOR.
     */
    private static final long key = EntryIndex.
            create(618960529173318599L, -2718043248146092464L, null).
            update(37867601964239L);
    private static final String timeZoneId;
    /**
     * Set to true by the initializer; isDisabled returns its negation.
     */
    private static boolean enabled;

    // Decrypts the time zone id with a DES key derived from the mixed key
    static {
        try {
            setEnabled(true);
            final long desKey = key ^ 0x5e791f30b78aL;
            final Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            final SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            final byte[] keyBytes = new byte[8];
            // Splits the long big-endian: byte 0 is the top eight bits, and byte i shifts the i-th
            // byte to the top and then down, so 0x0102030405060708 gives 01 through 08.
            keyBytes[0] = (byte) (desKey >>> 56);
            for (int i = 1; i < 8; i++) {
                keyBytes[i] = (byte) (desKey << i * 8 >>> 56);
            }
            cipher.init(Cipher.DECRYPT_MODE,
                    keyFactory.generateSecret(new DESKeySpec(keyBytes)),
                    new IvParameterSpec(new byte[8]));
            // ISO-8859-1 maps each char 0 to 255 to exactly one byte, so the string converts back
            // to the same bytes.
            timeZoneId = decodeString(cipher.doFinal(""
                    .getBytes("ISO-8859-1"))).intern();
        }
        catch(Throwable t) {
            // Rethrows the original throwable unchanged, including checked exceptions, which ends
            // class initialization.
            throw sneakyThrow(t);
        }
    }

    public static Date createDate(final int year, final int month,
                                  final int day, final long idMix)
    {
        final long key2 = key ^ idMix;
        return createDate(year, month, day, Calendar.getInstance(
                TimeZone.getTimeZone(timeZoneId), Locale.US));
    }


    /**
     * clear resets every field, including time of day, so the result is midnight in the calendar's
     * zone; month is zero-based, so 0 is January.
     */
    public static Date createDate(final int year, final int month,
                                  final int day, final Calendar calendar)
    {
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    public static void setEnabled(final boolean enabled) {
        DateHelper.enabled = enabled;
    }

    public static boolean getEnabled() { return enabled; }

    public static boolean isDisabled() {
        return !getEnabled();
    }

    // Decodes modified UTF-8 style bytes into a string
    private static String decodeString(final byte[] bytes) {
        int count = 0;
        final int length = bytes.length;
        // One char per byte is an upper bound, because each decoded char uses at least one byte.
        final char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            final int value = 0xff & bytes[i];
            // Values 0 to 191 are copied as they are; 192 to 223 start a two-byte sequence, so
            // 0xC3 0xA9 gives (3 << 6) | 0x29 = 0xE9.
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
