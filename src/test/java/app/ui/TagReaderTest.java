/*
 * Tests TagReader on a TokenReader over text. It finds a named tag's properties, steps through
 * successive tags while collecting their properties, and reads the text before a tag. It also
 * checks that "Tag not found" is logged to standard error only when Log.level is raised, and how
 * text that ends mid-tag or mid-quote is handled.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;
import java.util.TreeMap;

import org.junit.Test;

public class TagReaderTest {
  static final String TEXT = "x <a k=\"1\"> <t name=\"v w\" size=\"3\">";

  static String props(String text, String tag) {
    // Copying into a TreeMap sorts the keys, so the string form is stable.
    Properties p = TagReader.findTagProperties(new TokenReader(text), tag);
    return p == null ? null : new TreeMap(p).toString();
  }

  @Test
  public void findsTagsTheirPropertiesAndLogsOnlyWhenAsked() {
    PrintStream err = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Standard error is captured so the test can see whether anything was logged; the finally
    // block restores both the stream and Log.level.
    System.setErr(new PrintStream(out));
    try {
      assertEquals("{name=v w, size=3}", props(TEXT, "t"));
      assertEquals(0, out.size());
      Log.level = 5;
      assertNull(props(TEXT, "b"));
      assertEquals(true, out.toString().contains("Tag not found"));
    } finally {
      Log.level = 0;
      System.setErr(err);
    }
    TokenReader r = new TokenReader(TEXT);
    Properties p = new Properties();
    // Each call returns the next tag's name and adds its properties to p, so p ends up holding
    // both tags' keys; after the last tag it returns null.
    assertEquals("a", TagReader.findTagContent(r, p));
    assertEquals("t", TagReader.findTagContent(r, p));
    assertEquals("{k=1, name=v w, size=3}", new TreeMap(p).toString());
    assertNull(TagReader.findTagContent(r, p));
    // The text before tag t is returned with the stray "<" dropped.
    assertEquals("xy", TagReader.readTagValue(new TokenReader("x<y<t>z"), "t"));
  }

  @Test(timeout = 5000)
  public void endOfTextAndMissingQuote() {
    // An unclosed quote runs to the end of the text, a name without "=" yields nothing, and the
    // unquoted j=2 is left out.
    assertEquals("{name=v w}", props("<t name=\"v w", "t"));
    assertEquals("{}", props("<t name", "t"));
    assertEquals("{k=1}", props("<t k=\"1\" j=2> <u>", "t"));
    assertEquals("x", TagReader.readTagValue(new TokenReader("x<t k=\"1\" j=2>"), "t"));
    assertEquals("xy", TagReader.readTagValue(new TokenReader("x<y<t k=\"1\">"), "t"));
    // Without the tag, null is returned.
    assertNull(TagReader.readTagValue(new TokenReader("x<y"), "t"));
  }
}
