/*
 * Paints into a 200 x 100 RGB image and reads single pixels back to check several painting
 * helpers: a composite of paintables, an adapter around an edge realizer, a painter for one graph
 * item, an adapter that shifts label measurements, a layered painter's delegate and a composite
 * symbol. The recorder helper only logs names and reports fixed bounds, so order and bounds can be
 * checked without drawing. The inGraph helper wires a given edge realizer between two nodes, so it
 * knows its endpoints before it is painted. JUnit builds a new instance per test, so each test
 * starts from a fresh, all-black image.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.geom.Bounds;

public class PaintingTest {
  /**
   * TYPE_INT_RGB starts with every pixel zero, so any pixel no call touched reads 0.
   */
  private final BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
  private final Graphics2D g = image.createGraphics();

  /**
   * getRGB returns the colour with the alpha byte set; masking it off lets tests compare against
   * plain 0xRRGGBB values such as 0xffffff.
   */
  private int rgb(int x, int y) { return image.getRGB(x, y) & 0xffffff; }

  /**
   * Paints nothing and only appends its name to log; getBounds returns a new Rectangle each time,
   * so a caller that unites into it cannot change the stored bounds.
   */
  private static Paintable recorder(final String name, final Rectangle bounds, final List log) {
    return new Paintable() {
      public void paint(Graphics2D g) { log.add(name); }

      public Rectangle getBounds() { return new Rectangle(bounds); }
    };
  }

  /** Two nodes 30 x 30 centred at (15, 15) and (115, 15), joined by an edge drawn by e. */
  private static Element inGraph(Element e) {
    // Node a keeps its default frame, which the javadoc above places at (0, 0) with size 30; only
    // b is moved to x 100.
    NodeRealizer graph = new NodeRealizer();
    app.graph.Model a = graph.createNode();
    app.graph.Model b = graph.createNode();
    graph.getRealizer(b).setFrame(100, 0, 30, 30);
    // Installing e as the edge's realizer ties it to the graph, which the adapter and delegate
    // tests need for clipping at the node borders.
    graph.setRealizer(graph.createEdge(a, b), e);
    return e;
  }

  @Test
  public void compositePaintsInOrderAddedAndUnitesBounds() {
    List log = new ArrayList();
    Paintable a = recorder("a", new Rectangle(0, 0, 10, 10), log);
    Paintable b = recorder("b", new Rectangle(20, 5, 10, 20), log);
    CompositePaintable composite = new CompositePaintable();
    // An empty composite reports width and height -1, an empty rectangle, rather than a zero-size
    // one at the origin.
    assertEquals(new Rectangle(0, 0, -1, -1), composite.getBounds());
    composite.addPaintable(a);
    composite.addPaintable(b);
    // The same paintable added twice is kept twice and painted twice.
    composite.addPaintable(a);
    composite.paint(g);
    assertEquals("[a, b, a]", log.toString());
    // Union of a (0,0)-(10,10) and b (20,5)-(30,25) gives (0, 0) with size 30 x 25.
    assertEquals(new Rectangle(0, 0, 30, 25), composite.getBounds());
    // Only one occurrence goes, the first one, as the following paint logs [b, a].
    assertTrue(composite.removePaintable(a));
    log.clear();
    composite.paint(g);
    assertEquals("[b, a]", log.toString());
  }

  @Test
  public void paintableAdapterTurnsLegacyEdgesOnOnlyDuringTheCall() {
    final List seen = new ArrayList();
    // The anonymous element records the legacy flag at the moment each paint method runs.
    Element element = inGraph(new Element() {
      public void paint(Graphics2D g) {
        seen.add(Boolean.valueOf(isLegacyEdges()));
        super.paint(g);
      }

      public void paintSloppy(Graphics2D g) {
        seen.add(Boolean.valueOf(isLegacyEdges()));
      }
    });
    // the target end is marked by nothing
    element.targetSocket = new OverlayPainter(element.getTargetSocket());
    PaintableAdapter adapter = new PaintableAdapter(element);
    g.setColor(Color.WHITE);
    adapter.paint(g);
    adapter.paintSloppy(g);
    // Both calls saw the flag on, and afterwards it is off again, so the adapter sets it only for
    // the length of each call.
    assertEquals("[true, true]", seen.toString());
    assertFalse(element.isLegacyEdges());
    Rectangle bounds = adapter.getBounds();
    // The line runs from a's right border x 30 to b's left border x 100 at y 15, giving width 70
    // and height 0.
    assertEquals(new Rectangle(30, 15, 70, 0), bounds);
    // A second call hands back the very same Rectangle instance.
    assertSame(bounds, adapter.getBounds());
    // drawn from border to border; only the source end is marked
    assertEquals(0xffffff, rgb(60, 15));
    assertEquals(0xffffff, rgb(15, 15));
    // b's centre stays black because the target end has no marker and the line stops at b's
    // border.
    assertEquals(0, rgb(115, 15));
  }

  @Test
  public void itemPainterPaintsItsItemThroughTheSupport() {
    GraphObject item = new GraphObject();
    item.setFrame(10, 10, 20, 20);
    ItemPaintSupport support = new ItemPaintSupport() {
      public void paint(Graphics2D g, GraphObject o) {
        g.setColor(Color.RED);
        g.fillRect((int) o.getX(), (int) o.getY(), 5, 5);
      }
    };
    // A paintable for a null item draws nothing and reports the empty rectangle (width and height
    // -1).
    Paintable empty = new ItemPaintSupport().getPaintable(null);
    empty.paint(g);
    assertEquals(new Rectangle(0, 0, -1, -1), empty.getBounds());
    assertEquals(0, rgb(12, 12));
    Paintable painter = support.getPaintable(item);
    painter.paint(g);
    // (12, 12) lies in the 5 x 5 red square drawn at the item's (10, 10).
    assertEquals(0xff0000, rgb(12, 12));
    // The bounds are the item's whole 20 x 20 frame, not just the square the support painted.
    assertEquals(new Rectangle(10, 10, 20, 20), painter.getBounds());
  }

  @Test
  public void painterAdapterPlacesMeasurementsAtTheLabel() {
    final List log = new ArrayList();
    LabelPainter painter = new LabelPainter() {
      // The painter measures relative to the label; the adapter adds the label's position.
      public Bounds measureBackground(GraphLabel label) { return new Bounds(-2, -3, 40, 20); }

      public Bounds measureContent(GraphLabel label) { return new Bounds(1, 1, 30, 10); }

      public void paintBackground(GraphLabel l, Graphics2D g, double x, double y, double w, double h) {
        log.add("back " + x + " " + y + " " + w + " " + h);
      }

      public void paintContent(GraphLabel l, Graphics2D g, double x, double y, double w, double h) {
        log.add("content " + x + " " + y);
      }
    };
    GraphLabel label = new GroupLabelStyle();
    label.x = 100;
    label.y = 50;
    PainterAdapter adapter = new PainterAdapter(painter);
    Bounds back = adapter.getBackgroundBounds(label);
    // 100 + (-2) = 98 and 50 + (-3) = 47, while the width of 40 passes through unchanged.
    assertEquals(98, back.x, 0);
    assertEquals(47, back.y, 0);
    assertEquals(40, back.width, 0);
    Bounds content = adapter.getContentBounds(label);
    // Content is shifted the same way: 100 + 1 = 101, and its height of 10 is kept.
    assertEquals(101, content.x, 0);
    assertEquals(10, content.height, 0);
    // Paint calls go through with their coordinates untouched, as the log shows.
    adapter.paintBackground(label, g, 1, 2, 3, 4);
    adapter.paintContent(label, g, 5, 6, 7, 8);
    assertEquals("[back 1.0 2.0 3.0 4.0, content 5.0 6.0]", log.toString());
  }

  @Test
  public void viewDelegateHandsOrderAndPaintingToItsPainter() {
    ElementOrder order = new DefaultElementOrder();
    LayeredPainter painter = new LayeredPainter(order);
    PaintDelegate delegate = painter.getPaintDelegate();
    assertSame(order, delegate.getElementOrder());
    Element element = inGraph(new Element());
    g.setColor(Color.WHITE);
    // The edge is drawn in the graphics' current colour, white here, across the middle at (60,
    // 15).
    delegate.paintElement(g, element);
    assertEquals(0xffffff, rgb(60, 15));
    delegate.paintObject(g, element.getTarget());
    // (110, 10) lies inside b's frame (100, 0)-(130, 30), which the delegate fills light gray.
    assertEquals(Color.LIGHT_GRAY.getRGB() & 0xffffff, rgb(110, 10));
  }

  @Test
  public void compositeSymbolDrawsDotAndTickAndKeepsTheStroke() {
    // A gray background makes both the white and the black parts of the symbol stand apart from
    // untouched pixels.
    g.setColor(Color.GRAY);
    g.fillRect(0, 0, 200, 100);
    // The symbol is drawn around the origin, which this translate moves to image point (50, 50).
    g.translate(50, 50);
    Stroke stroke = new BasicStroke(5);
    g.setStroke(stroke);
    g.setColor(Color.BLACK);
    new CompositeSymbol().paint(g);
    // paint puts back the caller's own Stroke instance after changing it.
    assertSame(stroke, g.getStroke());
    // White 15 left of centre, although the colour was set to black, and black 20 left and at (-6,
    // +7); 3 left of centre stays gray, so the symbol picks its own colours and leaves its centre
    // open.
    assertEquals(0xffffff, rgb(50 - 15, 50));
    assertEquals(0, rgb(50 - 20, 50));
    assertEquals(0, rgb(50 - 6, 50 + 7));
    assertEquals(Color.GRAY.getRGB() & 0xffffff, rgb(50 - 3, 50));
  }
}
