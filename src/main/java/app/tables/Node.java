package app.tables;

/**
 * A port of a node realizer, where edges attach to the node: a 6 by 6 square at an offset from
 * the node's centre.
 */
public class Node {
  private final GraphObject owner;
  double dx;
  double dy;
  boolean visible = true;
  boolean selected;
  private PortLocation location;
  private static final PortLocationModel OFFSETS = new ConnectorModel(new ConnectorModelAccess());

  public Node(GraphObject owner) {
    this.owner = owner;
    owner.ports.add(this);
  }

  public GraphObject getOwner() { return owner; }

  /** Where the port sits, in its location model; until set, its offset from the node's centre. */
  public PortLocation getPort() {
    if (location != null) {
      return location;
    }
    app.geom.Point p = new app.geom.Point(dx, dy);
    return new ConnectorOffset(OFFSETS, p, p);
  }

  /** Moves the port to the point its model resolves location to. */
  public void setPortLocation(PortLocation location) {
    this.location = location;
    app.geom.Point p = location.getLocationModel().getLocation(this, location);
    dx = p.x - owner.x - owner.width / 2;
    dy = p.y - owner.y - owner.height / 2;
    owner.repaint();
  }

  public boolean isVisible() { return visible; }

  public void setSelected(boolean selected) { this.selected = selected; }

  public boolean contains(double x, double y) {
    return Math.abs(x - owner.x - owner.width / 2 - dx) <= 3
        && Math.abs(y - owner.y - owner.height / 2 - dy) <= 3;
  }
}
