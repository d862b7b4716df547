package diagram.layout;

import app.geom.Bounds;
import app.geom.MutablePoint;
import app.geom.Point;

/**
 * Places a port by its relative position in the node's box: the hint holds the shares of the
 * box's width and height, as a {@link Point}.
 */
public class PortPlacement {
  public Object computeHint(MutablePoint p, Bounds box) {
    return new Point((p.x - box.getX()) / box.getWidth(), (p.y - box.getY()) / box.getHeight());
  }

  /** Moves p to the place the hint gives in box and returns it. */
  public MutablePoint computeLocation(MutablePoint p, Bounds box, Object hint) {
    Point share = (Point) hint;
    p.moveTo(box.getX() + share.x * box.getWidth(), box.getY() + share.y * box.getHeight());
    return p;
  }
}
