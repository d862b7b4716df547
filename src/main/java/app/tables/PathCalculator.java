package app.tables;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * Computes a connector's drawn path into path and its visible ends into p and q.
 */
public interface PathCalculator {
  byte calculatePath(Connector connector, GeneralPath path, Point2D p, Point2D q);
}
