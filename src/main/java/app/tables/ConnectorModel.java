package app.tables;

/**
 * Port location model that stores a fixed offset from the owning node's x and y.
 */
final class ConnectorModel
  implements PortLocationModel
{
  private ConnectorModel() {}
  
  public PortLocation createForPoints(app.geom.Point src, app.geom.Point tar)
  {
    return new ConnectorOffset(this, src, tar);
  }
  
  public PortLocation createForNode(GraphObject node, app.geom.Point location)
  {
    // The offset is relative to the node, so the port follows the node when it moves.
    app.geom.Point p = new app.geom.Point(location.getX() - node.getX(), location.getY() - node.getY());
    return new ConnectorOffset(this, p, p);
  }
  
  public app.geom.Point getLocation(Node edge, PortLocation c)
  {
    ConnectorOffset geh = (ConnectorOffset)c;
    GraphObject node = edge.getOwner();
    
    return new app.geom.Point(node.getX() + geh.dx, node.getY() + geh.dy);
  }
  
  /**
   * Constructor taking an access argument, which is not used.
   */
  ConnectorModel(ConnectorModelAccess access)
  {
    this();
  }
}
