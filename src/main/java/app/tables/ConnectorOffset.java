package app.tables;

/**
 * A port location of ConnectorModel: the offset of the port from its node's centre.
 */
final class ConnectorOffset implements PortLocation {
  final double dx;
  final double dy;
  private final PortLocationModel model;

  // The second point is where the offset was measured; only the offset is kept.
  ConnectorOffset(PortLocationModel model, app.geom.Point offset, app.geom.Point at) {
    this.dx = offset.getX();
    this.dy = offset.getY();
    this.model = model;
  }

  public PortLocationModel getLocationModel() { return model; }
}
