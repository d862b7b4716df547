package com.intellij.crypt.codec;

/**
 * Describes a licence's numeric fields for its text form.
 */
class TypeNames {
  static String describe(int value, long seed) {
    return String.valueOf(value);
  }
}
