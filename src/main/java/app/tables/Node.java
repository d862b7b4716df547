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

  public Node(GraphObject owner) {
    this.owner = owner;
    owner.ports.add(this);
  }

  public GraphObject getOwner() { return owner; }

  public boolean isVisible() { return visible; }

  public void setSelected(boolean selected) { this.selected = selected; }

  public boolean contains(double x, double y) {
    return Math.abs(x - owner.x - owner.width / 2 - dx) <= 3
        && Math.abs(y - owner.y - owner.height / 2 - dy) <= 3;
  }
}
