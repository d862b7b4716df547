package app.tables;

import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

/**
 * Drags the bend under the press; within 5 pixels of the vertical line through its neighbour
 * (the bend before it, or the source socket) it snaps onto that line (OrthogonalConstraint), and
 * within 5 pixels of the horizontal one onto that (CoordinateConstraint).
 */
public class BendMoveMode extends InputMode {
  private Handle bend;
  private app.geom.Point neighbour;
  private final OrthogonalConstraint constraint = new OrthogonalConstraint(this, 5, null);
  private CoordinateConstraint horizontal;

  public void mousePressed(MouseEvent e) {
    bend = getInteractionContext(toWorldX(e.getX()), toWorldY(e.getY())).getBend();
    if (bend != null) {
      Element r = bend.owner;
      int i = r.handles.indexOf(bend);
      Handle h = i > 0 ? (Handle) r.handles.get(i - 1) : null;
      neighbour = h != null ? new app.geom.Point(h.x, h.y)
          : new app.geom.Point(r.sourceSocket.getSocketX(r.getSource()), r.sourceSocket.getSocketY(r.getSource()));
      horizontal = new CoordinateConstraint(5, null, false, neighbour.y, null);
    }
  }

  public void mouseDragged(MouseEvent e) {
    if (bend != null) {
      Point2D.Double p = new Point2D.Double(toWorldX(e.getX()), toWorldY(e.getY()));
      if (Math.abs(p.x - neighbour.x) * view.zoom <= constraint.radius) {
        constraint.apply(null, p, (byte) 0);
      }
      if (Math.abs(p.y - neighbour.y) * view.zoom <= horizontal.radius) {
        horizontal.apply(null, p, (byte) 0);
      }
      bend.moveTo(p.x, p.y);
    }
  }

  public void mouseReleased(MouseEvent e) {
    bend = null;
  }

  /** The neighbour of the dragged bend. */
  app.geom.Point getLocation() { return neighbour; }
}
