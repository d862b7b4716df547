package app.tables;

/**
 * A port of a node realizer, where edges attach to the node.
 */
public class Node {
  private final GraphObject owner;

  public Node(GraphObject owner) {
    this.owner = owner;
  }

  public GraphObject getOwner() { return owner; }
}
