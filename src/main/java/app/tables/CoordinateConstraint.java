/*
 * Snap constraint that pins either x (when vertical is true) or y to a fixed coordinate.
 */
package app.tables;

import java.awt.geom.Point2D;

class CoordinateConstraint
  extends SnapConstraint
{
  private final double coordinate;
  private final boolean vertical;
  
  public CoordinateConstraint(double radius, Paintable emphasizedHandle, boolean vertical, double coordinate, Object chain)
  {
    super(radius, emphasizedHandle, chain);
    this.vertical = vertical;
    this.coordinate = coordinate;
  }
  
  public byte apply(app.geom.Point handle, Point2D.Double p, byte type)
  {
    // A vertical constraint sets x and ORs 0x1 into the returned type, otherwise y is set and 0x2
    // is ORed in; bits already in type are kept, so type 0x2 with a vertical constraint returns
    // 0x3.
    if (this.vertical)
    {
      p.x = this.coordinate;
      return (byte)(type | 0x1);
    }
    p.y = this.coordinate;
    return (byte)(type | 0x2);
  }
  
  public boolean accepts(app.geom.Point sourcePoint, app.geom.Point newTargetLocation, byte type)
  {
    if (this.vertical) {
      // Exact double equality is required.
      return newTargetLocation.x == this.coordinate;
    }
    return newTargetLocation.y == this.coordinate;
  }
}
