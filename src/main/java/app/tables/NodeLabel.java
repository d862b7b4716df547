package app.tables;

import app.geom.Point;
import app.geom.Size;

/**
 * What a node's label asks of the node: the least and most size, and where the label stands.
 */
public interface NodeLabel {
  Size getMinimumSize();

  Size getMaximumSize();

  Point getPosition();
}
