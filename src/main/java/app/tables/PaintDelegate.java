package app.tables;

import java.awt.Graphics2D;

/**
 * Paints the elements of a view in its element order.
 */
interface PaintDelegate {
  ElementOrder getElementOrder();

  void paintElement(Graphics2D g, Element e);

  void paintObject(Graphics2D g, GraphObject o);
}
