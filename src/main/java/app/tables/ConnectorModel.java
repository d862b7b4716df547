/*
 * Port locations are kept as offsets from the owner node's centre, so a port keeps its place
 * relative to the node when the node moves.
 */
package app.tables;

/**
 * Port location model that stores a fixed offset from the owning node's centre, as the port does.
 */
final class ConnectorModel
  implements PortLocationModel
{
  private ConnectorModel() {}
  
  public PortLocation createForPoints(app.geom.Point src, app.geom.Point tar)
  {
    // The two points are stored in the offset as given, with no conversion.
    return new ConnectorOffset(this, src, tar);
  }
  
  public PortLocation createForNode(GraphObject node, app.geom.Point location)
  {
    // Example: a node at x=10 with width 40 has its centre at x=30, so a location at x=50 becomes
    // dx=20; getLocation gives 10+20+20=50 again.
    app.geom.Point p = new app.geom.Point(location.getX() - node.getX() - node.getWidth() / 2,
        location.getY() - node.getY() - node.getHeight() / 2);
    return new ConnectorOffset(this, p, p);
  }
  
  public app.geom.Point getLocation(Node port, PortLocation location)
  {
    // The cast requires a location made by this model.
    ConnectorOffset offset = (ConnectorOffset)location;
    GraphObject node = port.getOwner();
    
    return new app.geom.Point(node.getX() + node.getWidth() / 2 + offset.dx,
        node.getY() + node.getHeight() / 2 + offset.dy);
  }
  
  /**
   * The access argument is ignored; construction is the same as through the private constructor.
   */
  ConnectorModel(ConnectorModelAccess access)
  {
    this();
  }
}
