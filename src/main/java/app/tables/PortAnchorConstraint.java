/*
 * Snap constraint for moving a port: it passes the drag offset through the anchor's port model,
 * moves the point along one axis to match, and reports which axes the model changed.
 */
package app.tables;

import java.awt.geom.Point2D;

class PortAnchorConstraint extends SnapConstraint
{
  private final PortAnchor anchor;
  private final byte type;
  private final PortMoveMode owner;
  
  PortAnchorConstraint(PortMoveMode owner, double radius, PortAnchor portAnchor, byte type)
  {
    super(radius);
    this.owner = owner;
    this.anchor = portAnchor;
    this.type = type;
  }
  
  public boolean accepts(app.geom.Point handle, app.geom.Point newLocation, byte type)
  {
    // Never accepts a location; only apply has any effect.
    return false;
  }
  
  public byte apply(app.geom.Point handle, Point2D.Double p, byte type)
  {
    double x = p.x;
    double y = p.y;
    // dx and dy are the drag offset from the move mode's origin, the input that computePortPoint
    // expects.
    double dx = x - PortMoveMode.getOrigin(this.owner).x;
    double dy = y - PortMoveMode.getOrigin(this.owner).y;
    app.geom.Point result = this.anchor.computePortPoint(dx, dy);
    AxisMapping mapping = new AxisMapping(PortMoveMode.getOrigin(this.owner), x, y);
    
    app.geom.Point location = this.anchor.getAnchor();
    switch (this.type)
    {
    // Type 0 rewrites y from the model's result and type 1 rewrites x, each mapped relative to the
    // anchor and the origin; any other type leaves p unchanged.
    case 0: 
      p.setLocation(x, mapping.yAxis.map(result.getY() - location.getY()));
      if (GraphObject.debug) {
        p.setLocation(mapping.xAxis.map(result.getX() - location.getX()), y);
      }
      break;
    case 1: 
      p.setLocation(mapping.xAxis.map(result.getX() - location.getX()), y);
      break;
    }
    // The code has bit 0x1 when the model changed x and bit 0x2 when it changed y: dx 5 mapped to
    // 8 with dy unchanged returns 1, and both changed returns 3.
    if (dx == result.getX())
    {
      if (dy == result.getY()) {
        return 0;
      }
      return 2;
    }
    if (dy == result.getY()) {
      return 1;
    }
    return 3;
  }
}
