/*
 * Snap constraint tied to a BendMoveMode that pins a moved point's x to the owner's current
 * location.
 */
package app.tables;

import java.awt.geom.Point2D;

class OrthogonalConstraint extends SnapConstraint
{
  boolean flipped;
  private final BendMoveMode owner;
  
  OrthogonalConstraint(BendMoveMode owner, double radius, Paintable emphasizedHandle)
  {
    super(radius, emphasizedHandle);
    this.owner = owner;
  }
  
  public boolean accepts(app.geom.Point sourcePoint, app.geom.Point newTargetLocation, byte type)
  {
    // Accepts only after an apply that set flipped, and only for targets on the owner's x but not
    // at the owner's y.
    return (this.flipped) && (newTargetLocation.x == this.owner.getLocation().x) && 
      (newTargetLocation.y != this.owner.getLocation().y);
  }
  
  public byte apply(app.geom.Point targetPoint, Point2D.Double newTargetLocation, byte type)
  {
    // flipped records whether bit 0x1 was clear on entry; the returned type always has that bit
    // set.
    this.flipped = ((type & 0x1) == 0);
    newTargetLocation.x = this.owner.getLocation().x;
    return (byte)(0x1 | type);
  }
}
