/*
 * Undoable change that puts back the edge endpoints captured at construction, calling changeEdge
 * on the graph context.
 */
package app.tables;

import app.graph.Context;
import app.graph.Edge;
import app.graph.Model;

class EdgeEndpointsEdit extends UndoableChange {
  Model savedSource;
  Model savedTarget;
  Context graph;
  Edge edge;

  EdgeEndpointsEdit(Context graph, Edge edge) {
    super();
    this.graph = graph;
    this.edge = edge;
    this.savedSource = edge.getSource();
    this.savedTarget = edge.getTarget();
  }

  @Override
  public void undo() {
    // Capture the current endpoints before changing them so that the next call swaps back; this is
    // why redo just repeats undo.
    Model currentSource = this.edge.getSource();
    Model currentTarget = this.edge.getTarget();
    this.graph.changeEdge(this.edge, this.savedSource, this.savedTarget);
    this.savedSource = currentSource;
    this.savedTarget = currentTarget;
  }

  @Override
  public void redo() {
    this.undo();
  }
}
