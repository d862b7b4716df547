package com.intellij.crypt.codec;

import java.math.BigInteger;
import java.util.Date;

/**
 * Turns a key string into a licence: RSA-decodes the hexadecimal key, reads the fields from the
 * block and checks its checksum. The decoders call these steps under three sets of names.
 */
class LicenseCodec {
  private static final long DAY = 24L * 60 * 60 * 1000;

  static byte[] decrypt(String key, LicenseKey license, BigInteger exponent, BigInteger modulus)
      throws CipherException {
    try {
      return new BigInteger(key.replace("-", "").trim(), 16).modPow(exponent, modulus).toByteArray();
    } catch (RuntimeException e) {
      throw new CipherException();
    }
  }

  /**
   * Block layout: type, major, minor, flags, then the start, generation and expiry day counts
   * (two bytes each), then the two checksum bytes; minLength is the shortest valid block.
   */
  static void parseFields(byte[] data, LicenseKey license, String name, int minLength)
      throws CipherException {
    if (data.length < minLength) {
      throw new CipherException();
    }
    license.name = name;
    license.type = data[0];
    license.majorVersion = data[1];
    license.minorVersion = data[2];
    license.flags = data[3];
    license.startDate = day(data, 4);
    license.generationDate = day(data, 6);
    license.expiryDate = day(data, 8);
  }

  /** Checks the last two bytes against the checksum of the name, validFrom and the block. */
  static void parseExtra(byte[] data, LicenseKey license, String name, int validFrom)
      throws CipherException {
    short stored = (short) ((data[data.length - 2] & 0xFF) << 8 | data[data.length - 1] & 0xFF);
    if (ChecksumUtil.computeCrc16(name, validFrom, data) != stored) {
      throw new CipherException();
    }
  }

  private static Date day(byte[] data, int offset) {
    return new Date(((data[offset] & 0xFF) << 8 | data[offset + 1] & 0xFF) * DAY);
  }

  static byte[] decodeBlock(String key, LicenseKey license, BigInteger exponent, BigInteger modulus)
      throws CipherException { return decrypt(key, license, exponent, modulus); }

  static void fillFields(byte[] data, LicenseKey license, String name, int minLength)
      throws CipherException { parseFields(data, license, name, minLength); }

  static void verifyFields(byte[] data, LicenseKey license, String name, int validFrom)
      throws CipherException { parseExtra(data, license, name, validFrom); }

  static void parse(byte[] data, LicenseKey license, String name, int minLength)
      throws CipherException { parseFields(data, license, name, minLength); }

  static void validate(byte[] data, LicenseKey license, String name, int validFrom)
      throws CipherException { parseExtra(data, license, name, validFrom); }
}
