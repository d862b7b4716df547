package app.tables;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/**
 * Drags the port under the press along its location model (PortAnchor): on each drag the mouse
 * point is snapped, y then x, to where the model puts the port (PortAnchorConstraint).
 */
public class PortMoveMode extends InputMode {
  /** The press point less the port's point: the mouse point less origin is where the port goes. */
  private app.geom.Point origin;
  private PortAnchor anchor;
  private SnapConstraint[] constraints;

  public void mousePressed(MouseEvent e) {
    double x = toWorldX(e.getX());
    double y = toWorldY(e.getY());
    Node port = getInteractionContext(x, y).getPort();
    anchor = null;
    if (port != null) {
      GraphObject n = port.getOwner();
      origin = new app.geom.Point(x - n.x - n.width / 2 - port.dx, y - n.y - n.height / 2 - port.dy);
      // positions are absolute, so the anchor is the world's origin
      anchor = new PortAnchor(port, null, app.geom.Point.ORIGIN, (byte) 0);
      constraints = new SnapConstraint[] {new PortAnchorConstraint(this, 0, anchor, (byte) 0),
          new PortAnchorConstraint(this, 0, anchor, (byte) 1)};
    }
  }

  public void mouseDragged(MouseEvent e) {
    if (anchor != null) {
      Point2D.Double p = new Point2D.Double(toWorldX(e.getX()), toWorldY(e.getY()));
      for (int i = 0; i < constraints.length; i++) {
        constraints[i].apply(null, p, (byte) 0);
      }
      anchor.moveTo(p.x - origin.x, p.y - origin.y);
    }
  }

  public void mouseReleased(MouseEvent e) {
    anchor = null;
  }

  static app.geom.Point getOrigin(PortMoveMode mode) { return mode.origin; }
}
