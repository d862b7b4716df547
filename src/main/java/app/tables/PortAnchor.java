package app.tables;

/**
 * Drag anchor for a port; the snapped drag position becomes the port's location through its
 * location model.
 */
final class PortAnchor
  extends DragAnchor
{
  private final Node edge;
  
  PortAnchor(Node edge, Overlay bounds, app.geom.Point anchor, byte pointModel)
  {
    super(bounds, anchor, pointModel);
    this.edge = edge;
  }
  
  app.geom.Point computePortPoint(double x, double y)
  {
    return this.edge.getPort().getLocationModel().getLocation(this.edge, createPortLocation(x, y));
  }
  
  boolean hasEdge()
  {
    return this.edge != null;
  }
  
  public void moveTo(double x, double y)
  {
    super.moveTo(x, y);
    // Without an edge the anchor still moves, but no port location is written.
    if (hasEdge()) {
      this.edge.setPortLocation(createPortLocation(x, y));
    }
  }
  
  private PortLocation createPortLocation(double x, double y)
  {
    Node edge = this.edge;
    return edge.getPort().getLocationModel().createForNode(edge.getOwner(), new app.geom.Point(snapX(x), snapY(y)));
  }
}
