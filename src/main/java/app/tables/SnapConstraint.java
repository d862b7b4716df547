package app.tables;

import java.awt.geom.Point2D;

/**
 * A rule for a dragged point that a move mode applies when the point comes within radius of it.
 * The type bits say which axes are fixed: 0x1 x, 0x2 y.
 */
abstract class SnapConstraint {
  final double radius;
  /** The handle painted while the rule holds, and the rule it is chained to; neither is read here. */
  final Paintable emphasizedHandle;
  final Object chain;

  SnapConstraint(double radius) {
    this(radius, null);
  }

  SnapConstraint(double radius, Paintable emphasizedHandle) {
    this(radius, emphasizedHandle, null);
  }

  SnapConstraint(double radius, Paintable emphasizedHandle, Object chain) {
    this.radius = radius;
    this.emphasizedHandle = emphasizedHandle;
    this.chain = chain;
  }

  /** Moves p onto the rule; returns type with the bits of the axes this fixed. */
  public abstract byte apply(app.geom.Point handle, Point2D.Double p, byte type);

  /** Whether a point dragged to location already keeps the rule. */
  public abstract boolean accepts(app.geom.Point handle, app.geom.Point location, byte type);
}
