/*
 * Tests HeightRatioElement, an edge realizer whose handle sets either a ratio or a height. Each
 * arc() call places a's centre at (0, 0) and b's at (dx, 0) and creates a new edge between them.
 * The tests then move the handle in both modes, copy the element, and write and read its state.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

import app.graph.Model;
import app.io.StreamException;

public class HeightRatioElementTest {
  /**
   * JUnit makes a new instance for each test method, so each test gets its own graph. Fields
   * initialise in order, so graph exists before a and b are created.
   */
  private final NodeRealizer graph = new NodeRealizer();
  private final Model a = graph.createNode();
  private final Model b = graph.createNode();

  /** The arc between node centres (0, 0) and (dx, 0). */
  private HeightRatioElement arc(double dx) {
    graph.getRealizer(a).setFrame(-15, -15, 30, 30);
    graph.getRealizer(b).setFrame(dx - 15, -15, 30, 30);
    HeightRatioElement arc = new HeightRatioElement();
    graph.setRealizer(graph.createEdge(a, b), arc);
    return arc;
  }

  private static ObjectInputStream read(ByteArrayOutputStream bytes) throws IOException {
    return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
  }

  @Test
  public void movingTheHandleBendsTheArcThroughIt() {
    HeightRatioElement fresh = new HeightRatioElement();
    // Defaults are mode FIXED_RATIO, ratio 1 and height 30.
    assertEquals(HeightRatioElement.FIXED_RATIO, fresh.getMode());
    assertEquals(1, fresh.getRatio(), 0);
    assertEquals(30, fresh.getHeight(), 0);
    HeightRatioElement arc = arc(100);
    // At length 100 a ratio of 1 gives a height of 25, and the handle sits at y -25, the negative
    // of the height.
    assertEquals(25, arc.getHeight(), 1e-4);
    assertEquals(-25, arc.handle.getY(), 1e-4);

    // Dragging the handle to the other side flips ratio and height to -1 and -25. Points on the
    // curve, (50, 25) and (25, 19), count as inside, while the chord midpoint (50, 0) does not.
    arc.handle.moveTo(50, 25);
    assertEquals(-1, arc.getRatio(), 1e-6);
    assertEquals(-25, arc.getHeight(), 1e-4);
    assertEquals(25, arc.handle.getY(), 1e-4);
    assertTrue(arc.contains(50, 25));
    assertTrue(arc.contains(25, 19));
    assertFalse(arc.contains(50, 0));

    // Switching mode keeps the ratio.
    arc.setMode(HeightRatioElement.FIXED_HEIGHT);
    assertEquals(-1, arc.getRatio(), 1e-6);
    // In FIXED_HEIGHT the handle sets the height to 10, and the ratio follows as 10 / 25 = 0.4.
    // The handle is put back on the middle, at x 50.
    arc.handle.moveTo(40, -10);
    assertEquals(10, arc.getHeight(), 1e-4);
    assertEquals(0.4, arc.getRatio(), 1e-6);
    assertEquals(50, arc.handle.getX(), 1e-4);
    assertEquals(-10, arc.handle.getY(), 1e-4);

    // With end node a selected, moving the handle leaves the height at 10, though the copy shows
    // the handle at y -40.
    graph.getRealizer(a).setSelected(true);
    arc.handle.moveTo(50, -40);
    assertEquals(10, arc.getHeight(), 0);

    HeightRatioElement copy = (HeightRatioElement) arc.copy(arc);
    assertEquals(HeightRatioElement.FIXED_HEIGHT, copy.getMode());
    assertEquals(0.4, copy.getRatio(), 1e-6);
    assertEquals(-40, copy.handle.getY(), 0);
    // Mode names are looked up by Byte keys.
    assertEquals("Fixed Height", HeightRatioElement.getModeNames().get(Byte.valueOf(HeightRatioElement.FIXED_HEIGHT)));
  }

  @Test
  public void aZeroLengthArcKeepsItsRatio() {
    // Both centres are at (0, 0), so the arc has zero length.
    HeightRatioElement arc = arc(0);
    arc.handle.moveTo(3, 4);
    // With zero length the ratio stays 1 in either mode. In FIXED_HEIGHT the height becomes 5, the
    // distance of (3, 4) from the shared centre, and the handle's x goes back to 0.
    assertEquals(1, arc.getRatio(), 0);
    arc.setMode(HeightRatioElement.FIXED_HEIGHT);
    arc.handle.moveTo(3, 4);
    assertEquals(5, arc.getHeight(), 1e-4);
    assertEquals(1, arc.getRatio(), 0);
    assertEquals(0, arc.handle.getX(), 0);
  }

  @Test
  public void stateIsWrittenAndReadInBothFormats() throws Exception {
    HeightRatioElement arc = new HeightRatioElement(HeightRatioElement.FIXED_HEIGHT);
    arc.setRatio(2);
    arc.setHeight(-7);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    arc.writeState(out);
    out.close();
    HeightRatioElement back = new HeightRatioElement();
    back.readState(read(bytes));
    assertEquals(HeightRatioElement.FIXED_HEIGHT, back.getMode());
    assertEquals(2, back.getRatio(), 0);
    assertEquals(-7, back.getHeight(), 0);

    // format 0 has one more byte before the element's own state
    bytes = new ByteArrayOutputStream();
    out = new ObjectOutputStream(bytes);
    out.writeByte(0);
    out.writeByte(9);
    new Element().writeState(out);
    // After the element's state come the mode as a byte and the ratio and height as floats, the
    // same values the round trip above read back.
    out.writeByte(HeightRatioElement.FIXED_RATIO);
    out.writeFloat(0.5f);
    out.writeFloat(12);
    out.close();
    back.readState(read(bytes));
    assertEquals(HeightRatioElement.FIXED_RATIO, back.getMode());
    assertEquals(0.5, back.getRatio(), 0);
    assertEquals(12, back.getHeight(), 0);

    bytes = new ByteArrayOutputStream();
    out = new ObjectOutputStream(bytes);
    // An unknown format byte such as 2 must be rejected with StreamException.
    out.writeByte(2);
    out.close();
    try {
      back.readState(read(bytes));
      fail();
    } catch (StreamException expected) {
    }
  }
}
