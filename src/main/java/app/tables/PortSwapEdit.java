/*
 * Undoable change that swaps the realizer of a node: undo installs newValue on oldValue's node,
 * and redo installs oldValue on newValue's node. That node's graph must be a NodeRealizer for the
 * cast to succeed.
 */
package app.tables;

import app.graph.Model;

class PortSwapEdit extends UndoableChange {
  private boolean copyUserData;
  GraphObject newValue;
  GraphObject oldValue;

  PortSwapEdit(GraphObject newValue, GraphObject oldValue, boolean copyUserData) {
    super();
    this.copyUserData = copyUserData;
    this.newValue = newValue;
    this.oldValue = oldValue;
  }

  @Override
  public void undo() {
    Model node = this.oldValue.getNode();
    NodeRealizer graph = (NodeRealizer) node.getGraph();
    // With copyUserData set, the realizer being installed first takes the other realizer's data,
    // so the data carries over through the swap.
    if (this.copyUserData) {
      this.newValue.setData(this.oldValue.getData());
    }

    graph.setRealizer(node, this.newValue);
  }

  @Override
  public void redo() {
    Model node = this.newValue.getNode();
    NodeRealizer graph = (NodeRealizer) node.getGraph();
    if (this.copyUserData) {
      this.oldValue.setData(this.newValue.getData());
    }

    graph.setRealizer(node, this.oldValue);
  }
}
