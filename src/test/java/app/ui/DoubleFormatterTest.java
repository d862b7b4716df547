/*
 * Tests DoubleFormatter: the locale's decimal separator is used both ways, and parsed values are
 * clamped to the given range. Null or empty text parses to null, and unparsable text throws
 * NumberFormatException.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Locale;

import org.junit.Test;

public class DoubleFormatterTest {
  @Test
  public void formatsAndParsesWithTheLocaleSeparator() {
    DoubleFormatter f = new DoubleFormatter(Locale.GERMANY, -10, 10);
    assertEquals("-1,5", f.format(-1.5));
    assertEquals(2.25, f.parse("2,25"), 0);
  }

  @Test
  public void parseClampsAndRejectsBadText() {
    DoubleFormatter f = new DoubleFormatter(Locale.US, 0, 1);
    assertEquals(1.0, f.parse("7"), 0);
    assertEquals(0.0, f.parse("-7"), 0);
    // When the minimum (2) exceeds the maximum (1), parse returns the minimum.
    assertEquals(2.0, new DoubleFormatter(Locale.US, 2, 1).parse("1.5"), 0);
    assertNull(f.parse(null));
    assertNull(f.parse(""));
    try {
      // With the US locale the comma is not accepted, so "1,000" throws.
      f.parse("1,000");
      fail();
    } catch (NumberFormatException expected) {
    }
  }
}
