package app.graph;

/**
 * An ordered list of nodes.
 */
public class NodeList extends ItemList {
  public NodeList() {
  }

  public NodeList(Model node) {
    add(node);
  }

  public NodeList(NodeCursor cursor) {
    for (; cursor.ok(); cursor.next()) {
      add(cursor.node());
    }
  }

  public NodeCursor cursor() { return new ArrayCursor(toArray()); }

  public NodeCursor nodes() { return cursor(); }

  public NodeCursor nodeCursor() { return cursor(); }

  public Model firstNode() { return isEmpty() ? null : (Model) get(0); }

  /** Removes and returns the first node. */
  public Model popNode() { return (Model) remove(0); }
}
