/*
 * Passes a tree selection change on to the graph: for each changed path ending in a node of a
 * realizer-backed graph, that node's realizer is selected or deselected to match the path.
 */
package app.treeview;

import app.graph.Model;
import app.tables.NodeRealizer;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Selects in the graph the nodes whose tree paths are selected, unless the model is synchronizing.
 */
class TreeSelectionHandler implements TreeSelectionListener {
  private final GraphTreeSelectionModel model;

  TreeSelectionHandler(GraphTreeSelectionModel model, SelectionSynchronizer unused) {
    this.model = model;
  }

  public void valueChanged(TreeSelectionEvent event) {
    // While the model reports that it is synchronizing, nothing is passed to the graph, so the
    // graph's own selection changes do not come back to it.
    if (GraphTreeSelectionModel.isSynchronizingOf(model)) {
      return;
    }
    // getPaths holds only the paths whose selection changed, both added and removed; isAddedPath
    // tells which.
    TreePath[] paths = event.getPaths();
    for (int i = 0; i < paths.length; i++) {
      Object item = paths[i].getLastPathComponent();
      // Other last path parts, such as the root graph, are skipped.
      if (item instanceof Model && ((Model) item).getGraph() instanceof NodeRealizer) {
        NodeRealizer graph = (NodeRealizer) ((Model) item).getGraph();
        graph.getRealizer((Model) item).setSelected(event.isAddedPath(paths[i]));
      }
    }
  }
}
