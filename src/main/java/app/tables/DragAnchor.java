package app.tables;

/**
 * A point dragged relative to an anchor: moveTo(x, y) puts it at the anchor plus (x, y), except
 * on the fixedAxes (0x1 x, 0x2 y), which stay at the anchor.
 */
class DragAnchor {
  private final app.geom.Point anchor;
  private final byte fixedAxes;
  double x;
  double y;

  /** The overlay that marks the point is not used here. */
  DragAnchor(Overlay overlay, app.geom.Point anchor, byte fixedAxes) {
    this.anchor = anchor;
    this.fixedAxes = fixedAxes;
    x = anchor.x;
    y = anchor.y;
  }

  app.geom.Point getAnchor() { return anchor; }

  double snapX(double x) { return (fixedAxes & 0x1) != 0 ? anchor.x : anchor.x + x; }

  double snapY(double y) { return (fixedAxes & 0x2) != 0 ? anchor.y : anchor.y + y; }

  public void moveTo(double x, double y) {
    this.x = snapX(x);
    this.y = snapY(y);
  }
}
