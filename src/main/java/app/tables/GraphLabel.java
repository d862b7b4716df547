package app.tables;

import app.geom.Bounds;

/**
 * A label of a node or an edge, placed at its location.
 */
public class GraphLabel {
  double x;
  double y;
  Object parameter;
  double width;
  double height;
  boolean selected;

  public double getX() { return x; }

  public double getY() { return y; }

  /** Where the label's model puts it. */
  public Object getParameter() { return parameter; }

  /** The label's current box. */
  public Bounds getBounds() { return new Bounds(x, y, width, height); }
}
