/*
 * Mirrors node selection in the graph onto the owning tree selection model, turning each node into
 * a tree path: the manager's path to the root plus the node itself. Outside a batch each change
 * goes to the tree at once. Inside a batch, depth counts the nested batches and each change is
 * queued in pathsToAdd or pathsToRemove; queuing a path also takes it out of the other set, so
 * only the node's last state remains. When the outermost batch closes, stale paths are pruned,
 * additions are applied before removals, and both sets are cleared.
 */
package app.treeview;

import app.tables.NodeRealizer;
import app.tables.NodeStyle;
import app.tables.SelectionEvent;
import app.graph.GraphEvent;
import app.graph.GraphListener;
import app.graph.Model;

import java.util.Collection;
import java.util.HashSet;

import javax.swing.tree.TreePath;

/**
 * Synchronizes the selection of a graph by coordinating selection events and graph events.
 */
class SelectionSynchronizer implements NodeStyle, GraphListener {
  int depth;
  Collection pathsToAdd;
  Collection pathsToRemove;
  private final GraphTreeSelectionModel owner;

  private SelectionSynchronizer(final GraphTreeSelectionModel owner) {
    this.owner = owner;
    depth = 0;
    pathsToAdd = new HashSet();
    // The HashSets drop duplicate paths, since TreePath equality compares path components.
    pathsToRemove = new HashSet();
  }

  SelectionSynchronizer(final GraphTreeSelectionModel owner, final SelectedNodeCollector unused) {
    this(owner);
  }

  /**
   * Handles a selection event, to be notified when a node is un-/selected.
   */
  public void onGraph2DSelectionEvent(final SelectionEvent event) {
    if (event.getSubject() instanceof Model) {
      final Model node = (Model) event.getSubject();
      // Selection is read back from the graph rather than taken from the event, so the tree
      // follows the node's current state.
      final TreePath nodePath = new TreePath(owner.manager.getPathToRoot(node)).pathByAddingChild(node);

      if (event.getGraph().isSelected(node)) {
        if (depth > 0) {
          pathsToAdd.add(nodePath);
          pathsToRemove.remove(nodePath);
        } else {
          owner.addSelectionPath(nodePath);
        }
      } else {
        if (depth > 0) {
          pathsToRemove.add(nodePath);
          pathsToAdd.remove(nodePath);
        } else {
          owner.removeSelectionPath(nodePath);
        }
      }
    }
  }

  /**
   * Handles a graph event. Events 12 and 13 open and close a batch of changes;
   * selection changes made within a batch are applied when the outermost batch closes.
   */
  public void onGraphEvent(final GraphEvent event) {
    if (event.getType() == 12) {
      ++depth;
    }
    if (event.getType() == 13) {
      --depth;

      // Closing an inner batch returns early; only a return to depth 0 flushes the queues.
      if (depth != 0) {
        return;
      }

      owner.pruneStalePaths(pathsToAdd);

      if (!pathsToAdd.isEmpty()) {
        owner.addSelectionPaths((TreePath[]) pathsToAdd.toArray(new TreePath[pathsToAdd.size()]));
        pathsToAdd.clear();
      }

      owner.pruneStalePaths(pathsToRemove);

      if (!pathsToRemove.isEmpty()) {
        owner.removeSelectionPaths((TreePath[]) pathsToRemove.toArray(new TreePath[pathsToRemove
            .size()]));
        pathsToRemove.clear();
      }
    }

    // An event of type 6 carrying a node is handled the same way as a selection event for that
    // node.
    if (event.getType() == 6) {
      final Model node = (Model) event.getData();
      final NodeRealizer realizer = (NodeRealizer) node.getGraph();
      final TreePath nodePath = new TreePath(owner.manager.getPathToRoot(node)).pathByAddingChild(node);

      if (realizer.isSelected(node)) {
        if (depth > 0) {
          pathsToAdd.add(nodePath);
          pathsToRemove.remove(nodePath);
        } else {
          owner.addSelectionPath(nodePath);
        }
      } else {
        if (depth > 0) {
          pathsToRemove.add(nodePath);
          pathsToAdd.remove(nodePath);
        } else {
          owner.removeSelectionPath(nodePath);
        }
      }
    }
  }
}
