package app.tables;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Paints one node realizer as a Paintable (its ItemPainter); subclasses may paint it otherwise.
 */
public class ItemPaintSupport {
  private final ItemPainter paintable = new ItemPainter(this);

  public Paintable getPaintable(GraphObject item) {
    paintable.setItem(item);
    return paintable;
  }

  public void paint(Graphics2D g, GraphObject item) {
    item.paint(g);
  }

  public Rectangle getBounds(GraphObject item) {
    return new Rectangle2D.Double(item.x, item.y, item.width, item.height).getBounds();
  }

  // the support paints its items itself
  static ItemPaintSupport painterOf(ItemPaintSupport owner) { return owner; }
}
