package app.tables;

import java.awt.Graphics2D;

import javax.swing.Icon;

import app.geom.Bounds;

/**
 * A label of a node or an edge, placed at its location. It is as large as its icon.
 */
public class GraphLabel {
  double x;
  double y;
  Object parameter;
  double width;
  double height;
  boolean selected;
  Icon icon;

  public double getX() { return x; }

  public double getY() { return y; }

  /** Where the label's model puts it. */
  public Object getParameter() { return parameter; }

  /** The label's current box. */
  public Bounds getBounds() { return new Bounds(x, y, width, height); }

  /** The icon in the label's box. */
  public void paint(Graphics2D g) {
    if (icon != null) {
      Bounds b = getBounds();
      Graphics2D c = (Graphics2D) g.create();
      c.translate(b.x, b.y);
      icon.paintIcon(null, c, 0, 0);
      c.dispose();
    }
  }

  /** The label takes the icon's size. */
  public void setIcon(Icon icon) {
    this.icon = icon;
    width = icon != null ? icon.getIconWidth() : 0;
    height = icon != null ? icon.getIconHeight() : 0;
  }

  public Icon getIcon() { return icon; }
}
