package diagram.layout;

import app.geom.Bounds;
import app.geom.Point;
import app.geom.Size;
import app.graph.Context;
import app.graph.Edge;
import app.graph.Model;
import java.util.HashMap;

/**
 * A graph whose nodes have a box and ports and whose edges have bends. A node's box starts empty
 * at the origin.
 */
public abstract class LayoutGraph extends Context {
  private final HashMap boxes = new HashMap();
  private final HashMap routes = new HashMap();

  public abstract Port[] getPorts(Model node);

  public abstract Bend[] getBends(Object edge);

  public Bounds getRect(Model node) {
    Bounds box = (Bounds) boxes.get(node);
    return box != null ? box : new Bounds(0, 0, 0, 0);
  }

  public void setRect(Model node, Bounds box) { boxes.put(node, box); }

  public Size getSize(Model node) {
    Bounds box = getRect(node);
    return new Size(box.getWidth(), box.getHeight());
  }

  public void setSize(Model node, Size size) { resize(node, size.width, size.height); }

  /** Keeps the upper left corner. */
  public void resize(Model node, double width, double height) {
    Bounds box = getRect(node);
    setRect(node, new Bounds(box.getX(), box.getY(), width, height));
  }

  /** The points an edge passes between its two ends; none for a straight line. */
  public Point[] getRoute(Edge edge) {
    Point[] route = (Point[]) routes.get(edge);
    return route != null ? route : new Point[0];
  }

  public void setRoute(Edge edge, Point[] points) { routes.put(edge, points); }

  /** The boxes of the node's labels where they stand; a plain layout graph's nodes carry none. */
  public Bounds[] getLabelBoxes(Model node) { return new Bounds[0]; }

  /** Centres the node's label i at the offset from the node's centre, where its model takes one. */
  public void setLabelOffset(Model node, int i, Point offset) {}

  /** The edge's labels that stand at a share of its way from the source: width, height and share. */
  public double[][] getEdgeLabelShares(Edge edge) { return new double[0][]; }
}
