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
    return new ConnectorOffset(this, src, tar);
  }
  
  public PortLocation createForNode(GraphObject node, app.geom.Point location)
  {
    // The offset is relative to the node, so the port follows the node when it moves.
    app.geom.Point p = new app.geom.Point(location.getX() - node.getX() - node.getWidth() / 2,
        location.getY() - node.getY() - node.getHeight() / 2);
    return new ConnectorOffset(this, p, p);
  }
  
  public app.geom.Point getLocation(Node edge, PortLocation c)
  {
    ConnectorOffset geh = (ConnectorOffset)c;
    GraphObject node = edge.getOwner();
    
    return new app.geom.Point(node.getX() + node.getWidth() / 2 + geh.dx,
        node.getY() + node.getHeight() / 2 + geh.dy);
  }
  
  /**
   * Constructor taking an access argument, which is not used.
   */
  ConnectorModel(ConnectorModelAccess access)
  {
    this();
  }
}
