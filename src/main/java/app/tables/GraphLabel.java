package app.tables;

/**
 * A label of a node or an edge, placed at its location.
 */
public class GraphLabel {
  double x;
  double y;

  public double getX() { return x; }

  public double getY() { return y; }
}
