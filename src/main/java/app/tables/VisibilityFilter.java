/*
 * Decides whether a graph element is on screen in some view of its graph. test widens the
 * element's box by the four offsets and checks it against each Viewport's visible world rectangle;
 * bounds supplies the box for each element kind an element order can yield.
 */
package app.tables;

import java.awt.geom.Rectangle2D;
import java.util.function.Predicate;

import app.geom.Bounds;

/**
 * Accepts the elements of a graph whose boxes, widened by the offsets (so that a straight edge
 * has an area), meet the visible area of one of its views.
 */
class VisibilityFilter implements Predicate {
  private final NodeRealizer graph;
  private final int right;
  private final int left;
  private final int up;
  private final int down;

  VisibilityFilter(NodeRealizer graph, int right, int left, int up, int down) {
    this.graph = graph;
    this.right = right;
    this.left = left;
    this.up = up;
    this.down = down;
  }

  public boolean test(Object element) {
    Rectangle2D b = bounds(element);
    Rectangle2D box = new Rectangle2D.Double(b.getX() - left, b.getY() - up,
        b.getWidth() + left + right, b.getHeight() + up + down);
    for (int i = 0; i < graph.views.size(); i++) {
      // Views of other types are skipped; with none, test returns false.
      if (graph.views.get(i) instanceof Viewport) {
        Viewport v = (Viewport) graph.views.get(i);
        // Visible world width is canvas pixels over zoom: a 400-pixel canvas at zoom 2 spans 200
        // units from viewX.
        double w = Viewport.getCanvas(v).getWidth() / v.zoom;
        double h = Viewport.getCanvas(v).getHeight() / v.zoom;
        if (box.intersects(v.viewX, v.viewY, w, h)) {
          return true;
        }
      }
    }
    return false;
  }

  /** The box of an element that an ElementOrder gives. */
  static Rectangle2D bounds(Object element) {
    if (element instanceof GraphObject) {
      GraphObject r = (GraphObject) element;
      return new Rectangle2D.Double(r.x, r.y, r.width, r.height);
    } else if (element instanceof Element) {
      return ((Element) element).getPath().getBounds2D();
    } else if (element instanceof Handle) {
      Handle h = (Handle) element;
      // A handle is a point, so it gets a fixed 6-by-6 box centred on it.
      return new Rectangle2D.Double(h.x - 3, h.y - 3, 6, 6);
    } else if (element instanceof Node) {
      Node p = (Node) element;
      GraphObject r = p.getOwner();
      // The point lies at the owner's centre shifted by dx, dy, boxed like a handle.
      return new Rectangle2D.Double(r.x + r.width / 2 + p.dx - 3, r.y + r.height / 2 + p.dy - 3, 6, 6);
    }
    // Any other element is cast to GraphLabel, so an unknown type throws ClassCastException.
    Bounds b = ((GraphLabel) element).getBounds();
    return new Rectangle2D.Double(b.x, b.y, b.width, b.height);
  }
}
