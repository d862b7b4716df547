package app.graph;

/**
 * A change of a graph. Types: 0 node created, 1 edge created, 2 before a node is removed, 3 after,
 * 4 before an edge is removed, 5 after, 8 before an edge's ends change, 9 after, 10 nodes moved in
 * from another graph, 11 nodes moved out to another graph (both with the nodes), 12 and 13 around
 * a batch of changes.
 */
public class GraphEvent {
  private final Context graph;
  private final int type;
  private final Object data;

  public GraphEvent(Context graph, int type, Object data) {
    this.graph = graph;
    this.type = type;
    this.data = data;
  }

  public Context getGraph() { return graph; }

  public int getType() { return type; }

  public Object getData() { return data; }
}
