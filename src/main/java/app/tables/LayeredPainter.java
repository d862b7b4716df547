package app.tables;

import java.awt.Graphics2D;

/**
 * Paints the elements of a graph in its element order; views paint through its delegate.
 */
public class LayeredPainter implements OrderProvider {
  private final ElementOrder order;
  private final PaintDelegate delegate = new ViewDelegate(this, null);
  /** Below the zoom threshold only nodes and edges are hit. */
  private final ElementOrder sketch = new DefaultElementOrder(0x3);

  public LayeredPainter(ElementOrder order) {
    this.order = order;
  }

  PaintDelegate getPaintDelegate() { return delegate; }

  public ElementOrder getElementOrder() { return order; }

  public ElementOrder getDetailedOrder() { return order; }

  public ElementOrder getSketchOrder() { return sketch; }

  public void paintElement(Graphics2D g, Element e) {
    e.paint(g);
  }

  public void paintObject(Graphics2D g, GraphObject o) {
    o.paint(g);
  }
}
