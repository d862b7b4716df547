package app.tables;

/**
 * The selection of an item (node or edge) of a realizer graph changed.
 */
public class SelectionEvent {
  private final NodeRealizer graph;
  private final Object subject;

  public SelectionEvent(NodeRealizer graph, Object subject) {
    this.graph = graph;
    this.subject = subject;
  }

  public NodeRealizer getGraph() { return graph; }

  public Object getSubject() { return subject; }
}
