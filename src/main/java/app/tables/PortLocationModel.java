package app.tables;

/**
 * Creates port locations and resolves them to points.
 */
public interface PortLocationModel {
  PortLocation createForPoints(app.geom.Point src, app.geom.Point tar);

  PortLocation createForNode(GraphObject node, app.geom.Point location);

  app.geom.Point getLocation(Node port, PortLocation location);
}
