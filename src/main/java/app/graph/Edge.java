package app.graph;

/**
 * A directed edge between two nodes of one graph.
 */
public class Edge {
  Context graph;
  int index;
  Model source;
  Model target;

  protected Edge(Context graph, Model source, Model target) {
    this.graph = graph;
    this.source = source;
    this.target = target;
  }

  public Context getGraph() { return graph; }

  public Model source() { return source; }

  public Model target() { return target; }

  public Model getSource() { return source(); }

  public Model getTarget() { return target(); }

  public Model opposite(Model node) { return node == source ? target : source; }

  /** A self-loop leads nowhere, so traversals skip it. */
  public boolean isSkipped() { return source == target; }
}
