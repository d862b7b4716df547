/*
 * Undoable change whose undo and redo both call reverseEdge on the context for the same edge, so
 * each call toggles it.
 */
package app.tables;

import app.graph.Context;
import app.graph.Edge;

class EdgeRemovalEdit extends UndoableChange {
  Edge edge;
  Context graph;

  EdgeRemovalEdit(Context graph, Edge edge) {
    super();
    this.edge = edge;
    this.graph = graph;
  }

  @Override
  public void undo() {
    this.graph.reverseEdge(this.edge);
  }

  @Override
  public void redo() {
    this.graph.reverseEdge(this.edge);
  }
}
