/*
 * Holds one license record as public fields (name, level, type, major, minor, flags, start and end
 * dates) and builds a shared DEFAULT record when the class loads. The static initializer turns a
 * seed from EntryIndex into a DES key, decrypts length-prefixed chunks into the cipherTexts table,
 * and then fills DEFAULT. decryptString later decrypts single table entries on demand with a
 * per-thread cipher and caches the results in plainCache; toString uses it for its field labels.
 * equals, hashCode and toString branch on whether ControlFlags.current() returns an array, and a
 * static suspended flag drives isActive.
 */
package com.intellij.crypt.codec;

import app.tables.EntryIndex;

import com.intellij.ide.flow.FlowState;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Every field is public and mutable. Because the class implements Cloneable, clone is a
 * field-by-field copy, so a clone shares its Date objects with the original.
 */
public class LicenseInfo implements Cloneable {
    public static LicenseInfo DEFAULT;
    public String name;
    /**
     * DEFAULT never assigns level, so DEFAULT.level stays at -1.
     */
    public int level = -1;
    public int type;
    public int major;
    public int minor;
    public int flags;
    public Date startDate;
    public Date endDate;
    private static boolean suspended;
    /**
     * Base value for every key in the class; each use XORs it with a different constant before the
     * key bytes are taken.
     */
    private static final long seed = EntryIndex.lookup(-6668985692130192914L, -8702088104215031604L, null).get(79794212294408L);
    private static final String[] cipherTexts;
    /**
     * Same length as cipherTexts; a null slot means that entry has not been decrypted yet.
     */
    private static final String[] plainCache;
    /**
     * Keyed by thread id. Each value is {Cipher, SecretKeyFactory, IvParameterSpec}, so a thread
     * re-initialises only its own Cipher, which keeps state between init and doFinal.
     */
    private static final Map threadCiphers;

    static {
        try {
            long key = seed ^ 0x2ff96e8f1211L;
            long dateKey = key ^ 0x17d2a9bd0639L;
            // Starts unsuspended, so isActive returns true until setSuspended(true) is called.
            setSuspended(false);
            threadCiphers = new HashMap(13);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            byte[] keyBytes = new byte[8];
            // Splits the long into big-endian bytes; for example, 0x0102030405060708 gives
            // {1,2,3,4,5,6,7,8}, since (key << 8) >>> 56 leaves 0x02.
            keyBytes[0] = (byte) (key >>> 56);
            for (int i = 1; i < 8; i++) {
                keyBytes[i] = (byte) ((key << (i * 8)) >>> 56);
            }
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
            // Unpack the encrypted string table; each chunk is prefixed by its length.
            String[] decrypted = new String[9];
            int count = 0;
            String packed = "";
            int packedLength = ""
                    .length();
            // The first chunk's length is fixed here; each later length is read from the char that
            // directly follows the previous chunk.
            char chunkLength = '\u0018';
            int pos = -1;
            while (true) {
                // Steps past the length char; on the first pass this moves pos from -1 to 0.
                pos++;
                // ISO-8859-1 maps each char 0–255 to exactly one byte, so the ciphertext bytes
                // come back unchanged.
                decrypted[count++] = decodeModifiedUtf8(cipher.doFinal(packed.substring(pos, pos + chunkLength).getBytes("ISO-8859-1"))).intern();
                if ((pos += chunkLength) >= packedLength) {
                    break;
                }
                chunkLength = packed.charAt(pos);
            }
            // The second table fills the same array, continuing from count, so both tables
            // together must produce at most 9 entries.
            String packed2 = "";
            int packedLength2 = ""
                    .length();
            char chunkLength2 = '\u0010';
            int pos2 = -1;
            while (true) {
                pos2++;
                decrypted[count++] = decodeModifiedUtf8(cipher.doFinal(packed2.substring(pos2, pos2 + chunkLength2).getBytes("ISO-8859-1"))).intern();
                if ((pos2 += chunkLength2) >= packedLength2) {
                    break;
                }
                chunkLength2 = packed2.charAt(pos2);
            }
            cipherTexts = decrypted;
            plainCache = new String[9];
            DEFAULT = new LicenseInfo();
            // Has to run after cipherTexts and plainCache are assigned, because decryptString
            // reads both.
            DEFAULT.name = decryptString(20328, 0x151c91cf5fc424aL ^ key);
            DEFAULT.type = 0;
            DEFAULT.major = 1;
            DEFAULT.minor = 1;
            DEFAULT.flags = 0;
            DEFAULT.startDate = DateHelper.createDate(1995, 1, 1, dateKey);
            DEFAULT.endDate = DateHelper.createDate(1995, 1, 2, dateKey);
        } catch (Throwable thrown) {
            // Anything thrown here escapes the static initializer, so the class fails to
            // initialise.
            throw sneakyThrow(thrown);
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException df) {
            df.printStackTrace();
            return null;
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        int[] guard = ControlFlags.current();
        if (guard != null) {
            // With the guard set, only this instance's end date and name are checked.
            return this.endDate == null && this.name == null;
        }
        // The normal path compares all seven fields and treats two null dates or two null names as
        // equal.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LicenseInfo)) {
            return false;
        }
        LicenseInfo other = (LicenseInfo) obj;
        if (this.level == other.level && this.major == other.major && this.minor == other.minor && this.flags == other.flags && this.type == other.type && (this.endDate == null ? other.endDate == null : this.endDate.equals(other.endDate))
                && (this.startDate == null ? other.startDate == null : this.startDate.equals(other.startDate))) {
            return this.name == null ? other.name == null : this.name.equals(other.name);
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        int[] guard = ControlFlags.current();
        // Returns 0 only when the guard is absent and the name is null. In every other case it
        // hashes the name, so the name must then be non-null. Equal records share a name, which
        // keeps this hash consistent with equals.
        if (guard == null && this.name == null) {
            return 0;
        }
        return this.name.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        // Three keys come from one seed; each label call XORs codeSeed with its own constant
        // before passing it to decryptString.
        long codeSeed = seed ^ 0x1f8c8bb61affL;
        long codeSeed2 = codeSeed ^ 0x25a2fa06dc57L;
        long codeSeed3 = codeSeed ^ 0x3eae71edef03L;
        StringBuffer b = new StringBuffer();
        // The output begins with a newline, and each field follows as label, value and newline.
        b.append("\n");
        b.append(decryptString(11414, 0x76ed5bcb0bd72958L ^ codeSeed) + this.name + "\n");
        int[] guard = ControlFlags.current();
        b.append(decryptString(13490, 0x49fcff47935b179L ^ codeSeed) + this.level + "\n");
        // Type and major are rendered through helpers that take their own derived keys; the other
        // fields are appended as they are.
        b.append(decryptString(8460, 0x7801e43e3ee824c5L ^ codeSeed) + TypeNames.describe(this.type, codeSeed3) + "\n");
        b.append(decryptString(6359, 0x571190e0561b9d18L ^ codeSeed) + StringDecryptor.describe(this.major, codeSeed2) + "\n");
        b.append(decryptString(10272, 0x2b76dadbbb6cadedL ^ codeSeed) + this.minor + "\n");
        b.append(decryptString(15176, 0x5fe5266deb5e3e8bL ^ codeSeed) + this.flags + "\n");
        b.append(decryptString(30522, 0x81a564b9b64f2f0L ^ codeSeed) + this.startDate + "\n");
        b.append(decryptString(14778, 0x71f3d816ed153c72L ^ codeSeed) + this.endDate + "\n");
        String result = b.toString();
        if (guard == null) {
            return result;
        }
        // When the guard is set, this reads FlowState's flag and writes the same value back, and
        // the returned text is the same.
        boolean state = FlowState.isActive();
        FlowState.setActive(state);
        return result;
    }

    public static void setSuspended(boolean flag) {
        suspended = flag;
    }

    public static boolean isSuspended() {
        return suspended;
    }

    public static boolean isActive() {
        if (!isSuspended()) {
            return true;
        }
        return false;
    }

    /**
     * The buffer is sized to the byte count, since each char uses at least one byte; m counts the
     * chars actually written.
     */
    private static String decodeModifiedUtf8(byte[] bytes) {
        int y;
        char[] buf = new char[bytes.length];
        int m = 0;
        int n = 0;
        while (n < buf.length) {
            int i = bytes[n] & 255;
            if (i < 192) {
                buf[m] = (char) i;
                m++;
            } else if (i < 224) {
                y = m + 1;
                buf[m] = (char) (((char) ((i & 31) << 6)) | ((char) (bytes[n + 1] & 63)));
                m = y;
                n++;
            } else if (n < buf.length - 2) {
                buf[m] = (char) (((char) ((i & 15) << 12)) | ((char) ((bytes[n + 1] & 63) << 6)) | ((char) (bytes[n + 2] & 63)));
                m++;
                n += 2;
            }
            n++;
        }
        return new String(buf, 0, m);
    }

    private static String decryptString(int id, long codeSeed) {
        try {
            // The index is the low 15 bits of codeSeed XORed with id and 11239, and it has to land
            // in 0–8 to address the 9-entry tables.
            int index = ((int) (codeSeed & 32767)) ^ (id ^ 11239);
            if (plainCache[index] == null) {
                Object[] tData = null;
                try {
                    Long threadId = Long.valueOf(Thread.currentThread().getId());
                    tData = (Object[]) threadCiphers.get(threadId);
                    if (tData == null) {
                        Cipher myDes = Cipher.getInstance("DES/CBC/PKCS5Padding");
                        SecretKeyFactory mySkf = SecretKeyFactory.getInstance("DES");
                        tData = new Object[]{myDes, mySkf, new IvParameterSpec(new byte[8])};
                        threadCiphers.put(threadId, tData);
                    }
                } catch (Exception ex) {
                    throw new RuntimeException("com/intellij/a/g/n", ex);
                }
                byte[] keyBytes = new byte[8];
                keyBytes[0] = (byte) (codeSeed >>> 56);
                for (int i = 1; i < 8; i++) {
                    keyBytes[i] = (byte) ((codeSeed << (i * 8)) >>> 56);
                }
                DESKeySpec key = new DESKeySpec(keyBytes);
                SecretKey skey = ((SecretKeyFactory) tData[1]).generateSecret(key);
                ((Cipher) tData[0]).init(2, skey, (IvParameterSpec) tData[2]);
                byte[] encrypted = cipherTexts[index].getBytes("ISO-8859-1");
                plainCache[index] = decodeModifiedUtf8(((Cipher) tData[0]).doFinal(encrypted));
            }
            return plainCache[index];
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The generic cast is erased, so the original throwable is thrown as-is; the
        // RuntimeException return type lets callers write throw sneakyThrow(x) so the compiler
        // sees the method end.
        throw (T) thrown;
    }
}
