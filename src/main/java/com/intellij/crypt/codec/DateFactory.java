package com.intellij.crypt.codec;

import java.util.Date;

/**
 * Creates the licence dates through {@link DateHelper}.
 */
class DateFactory {
  static Date create(int year, int month, int day, long seed) {
    return DateHelper.createDate(year, month, day, seed);
  }
}
