/*
 * Undoable change that clears or restores an edge's endpoints through a GroupManager. The reversed
 * flag picks the direction: when it is true, undo restores and redo clears, and when it is false,
 * the roles swap.
 */
package app.tables;

import app.graph.Context;
import app.graph.Edge;
import app.graph.Model;
import app.treeview.GroupManager;

class EdgeReversalEdit extends UndoableChange {
  boolean reversed;
  private final GroupManager graphOps;
  Context graph;
  Edge edge;
  Context graphCopy;
  Model sourceNode;
  Model targetNode;

  public EdgeReversalEdit(Context graph, Edge edge, boolean reversed,
      final GroupManager ops) {
    super();
    this.graph = graph;
    this.edge = edge;
    this.reversed = reversed;
    this.graphOps = ops;
    // With reversed set, the first undo restores, so the endpoints must be captured here;
    // otherwise the first undo captures them just before clearing.
    if (this.reversed) {
      this.sourceNode = ops.getSourceNode(this.edge);
      this.targetNode = ops.getTargetNode(this.edge);
    }
  }

  @Override
  public void undo() {
    if (this.reversed) {
      this.graphOps.setEndpoints(this.edge, this.sourceNode,
          this.targetNode);
      return;
    }
    this.sourceNode = this.graphOps.getSourceNode(this.edge);
    this.targetNode = this.graphOps.getTargetNode(this.edge);
    this.graphOps.clearEndpoints(this.edge);
  }

  @Override
  public void redo() {
    if (this.reversed) {
      this.sourceNode = this.graphOps.getSourceNode(this.edge);
      this.targetNode = this.graphOps.getTargetNode(this.edge);
      this.graphOps.clearEndpoints(this.edge);
    } else {
      this.graphOps.setEndpoints(this.edge, this.sourceNode,
          this.targetNode);
    }
  }
}
