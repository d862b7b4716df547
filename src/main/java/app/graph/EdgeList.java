package app.graph;

/**
 * An ordered list of edges.
 */
public class EdgeList extends ItemList {
  public EdgeList() {
  }

  public EdgeList(Edge edge) {
    add(edge);
  }

  public EdgeList(EdgeCursor cursor) {
    for (; cursor.ok(); cursor.next()) {
      add(cursor.edge());
    }
  }

  public EdgeCursor cursor() { return new ArrayCursor(toArray()); }

  public EdgeCursor edges() { return cursor(); }

  public EdgeCursor edgeCursor() { return cursor(); }
}
