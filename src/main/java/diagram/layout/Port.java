package diagram.layout;

import app.geom.MutablePoint;
import app.geom.Size;

/**
 * A port of a node: its extent, its location (live, so it can be moved), and the placement with
 * the hint that places it on the node.
 */
public interface Port {
  Size getExtent();

  MutablePoint getLocation();

  Object getHint();

  void setHint(Object hint);

  PortPlacement getPlacement();
}
