package com.intellij.crypt.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;

public class LicenceTest {
  private interface Decoding {
    void run() throws Exception;
  }

  private static void assertRefused(Decoding decoding) throws Exception {
    try {
      decoding.run();
      fail("a licence key was accepted");
    } catch (ExceptionInInitializerError | NoClassDefFoundError expected) {
      // the key material is absent, so the decoder fails while loading
    }
  }

  @Test
  public void everyDecoderRefusesAKey() throws Exception {
    assertRefused(() -> LicenseDecoder.decode("0123456789abcdef", "user"));
    assertRefused(() -> LicenseKeys.decodeToken("0123456789abcdef", "user"));
    assertRefused(() -> PrimaryKeys.decrypt("0123456789abcdef", "user"));
    assertRefused(() -> SecondaryKeys.decrypt("0123456789abcdef", "user"));
  }

  @Test
  public void checksumCoversNameAndDateButNotTheLastTwoBytes() {
    byte[] data = {1, 2, 3, 4, 5, 6};
    short crc = ChecksumUtil.computeCrc16("alice", 1000, data);
    assertNotEquals(crc, ChecksumUtil.computeCrc16("alicf", 1000, data));
    assertNotEquals(crc, ChecksumUtil.computeCrc16("alice", 1001, data));
    assertEquals(crc, ChecksumUtil.computeCrc16("alice", 1000, new byte[] {1, 2, 3, 4, 9, 9}));
    assertNotEquals(crc, ChecksumUtil.computeCrc16("alice", 1000, new byte[] {1, 2, 3, 7, 5, 6}));
  }

  @Test
  public void datesAreMidnightOfTheDay() {
    Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
    Date date = DateHelper.createDate(2020, Calendar.MARCH, 5, utc);
    assertEquals(1583366400000L, date.getTime());

    // with a seed the zone is the licence's own: days still start at midnight, a day apart
    long first = DateHelper.createDate(1995, Calendar.FEBRUARY, 1, 42L).getTime();
    assertEquals(24 * 3600000L, DateHelper.createDate(1995, Calendar.FEBRUARY, 2, 42L).getTime() - first);
    assertEquals(0, first % (15 * 60000L));
  }
}
