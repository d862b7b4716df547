/*
 * Drag anchor that, when a port is attached, turns dragged coordinates into a port location
 * through the port's own location model.
 */
package app.tables;

final class PortAnchor
  extends DragAnchor
{
  private final Node port;
  
  PortAnchor(Node port, Overlay bounds, app.geom.Point anchor, byte fixedAxes)
  {
    super(bounds, anchor, fixedAxes);
    this.port = port;
  }
  
  app.geom.Point computePortPoint(double x, double y)
  {
    // Passes x and y through createForNode and then getLocation, so the result is the point where
    // the model actually places the port after snapping.
    return this.port.getPort().getLocationModel().getLocation(this.port, createPortLocation(x, y));
  }
  
  boolean hasPort()
  {
    return this.port != null;
  }
  
  public void moveTo(double x, double y)
  {
    super.moveTo(x, y);
    // Without a port the anchor still moves, but no port location is written.
    if (hasPort()) {
      this.port.setPortLocation(createPortLocation(x, y));
    }
  }
  
  private PortLocation createPortLocation(double x, double y)
  {
    Node port = this.port;
    // snapX and snapY adjust the coordinates before the model turns them into a location relative
    // to the owner node.
    return port.getPort().getLocationModel().createForNode(port.getOwner(), new app.geom.Point(snapX(x), snapY(y)));
  }
}
