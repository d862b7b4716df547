package app.tables;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * The straight line through the bends, clipped at the two nodes.
 */
public class DefaultPathCalculator implements PathCalculator {
  public byte calculatePath(Connector connector, GeneralPath path, Point2D p, Point2D q) {
    return HitTester.clipPath(connector, connector.polyline(), path, p, q);
  }
}
