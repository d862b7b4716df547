/*
 * Keeps a Swing tree selection in step with node selection across a graph and all of its nested
 * inner graphs. The constructor creates the shared SelectionSynchronizer, visits every graph to
 * register it as graph and selection listener and to collect the nodes already selected, then
 * replays those selections inside a batch. Only after that is the TreeSelectionHandler attached,
 * so the replayed selection is not reported to it. dispose detaches that handler, visits the
 * graphs again with a StyleApplier and drops its references to the synchronizer and manager.
 */
package app.treeview;

import app.tables.NodeRealizer;
import app.tables.SelectionEvent;
import app.graph.Context;
import app.graph.GraphEvent;
import app.graph.Model;
import app.graph.NodeCursor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * Coordinates selection between a graph and a tree.
 */
public class GraphTreeSelectionModel extends DefaultTreeSelectionModel {
  public boolean isSynchronizing() {
    return synchronizing;
  }

  public void setSynchronizing(boolean v) {
    synchronizing = v;
  }

  public GraphTreeSelectionModel(final GroupManager manager) {
    this.manager = manager;
    final ArrayList selected = new ArrayList();
    // The synchronizer must exist before visitGraphs, because SelectedNodeCollector registers it
    // on each graph through getSynchronizer.
    synchronizer = new SelectionSynchronizer(this, null);

    visitGraphs(manager.getGraph(), manager, new SelectedNodeCollector(this, selected));

    if (!selected.isEmpty()) {
      Context root = manager.getGraph();
      // The type 12 and 13 events raise the synchronizer's depth to 1 and back to 0, so each
      // replayed selection is queued and all of them are applied in one addSelectionPaths call.
      synchronizer.onGraphEvent(new GraphEvent(root, 12, null));

      for (final Iterator it = selected.iterator(); it.hasNext();) {
        Model node = (Model) it.next();
        // The node's own graph is used as the event source, because selected nodes may come from
        // inner graphs.
        NodeRealizer src = (NodeRealizer) node.getGraph();
        SelectionEvent e = new SelectionEvent(src, node);
        synchronizer.onGraph2DSelectionEvent(e);
      }

      synchronizer.onGraphEvent(new GraphEvent(root, 13, null));
    }

    selectionListener = new TreeSelectionHandler(this, null);
    addTreeSelectionListener(selectionListener);
  }

  public void dispose() {
    removeTreeSelectionListener(selectionListener);
    selectionListener = null;

    visitGraphs(manager.getGraph(), manager, new StyleApplier(this));
    synchronizer = null;
    manager = null;
  }

  /**
   * Post-order and depth first: the inner graphs of a context's nodes are visited before the
   * context itself, so the root graph is visited last.
   */
  private static void visitGraphs(Context context, GroupManager manager, ElementVisitor visitor) {
    for (NodeCursor it = context.nodes(); it.ok(); it.next()) {
      Model node = it.node();
      if (manager.hasInnerGraph(node)) {
        visitGraphs(manager.getInnerGraph(node), manager, visitor);
      }
    }
    visitor.visit(context);
  }

  /**
   * Removes the paths that contain a node which no longer belongs to a graph.
   */
  void pruneStalePaths(final Collection paths) {
    // check if the paths are still valid.
    for (Iterator iterator = paths.iterator(); iterator.hasNext();) {
      TreePath treePath = (TreePath) iterator.next();
      // The walk goes up through parent paths. For example, with the path root, A, B, where A has
      // left its graph, B passes but the step to A finds a null graph and drops the whole path.
      // clean then ends the walk so the iterator is not removed from twice.
      boolean clean = false;
      while (!clean && treePath != null) {
        Object lastComponent = treePath.getLastPathComponent();
        if (lastComponent instanceof Model) {
          if (((Model) lastComponent).getGraph() == null) {
            iterator.remove();
            clean = true;
          }
        }
        treePath = treePath.getParentPath();
      }
    }
  }

  GroupManager manager;
  private boolean synchronizing;
  private SelectionSynchronizer synchronizer;
  private TreeSelectionHandler selectionListener;

  /**
   * These static accessors give the package's listener classes access to private state.
   */
  static SelectionSynchronizer getSynchronizer(GraphTreeSelectionModel model) {
    return model.synchronizer;
  }

  static boolean isSynchronizingOf(GraphTreeSelectionModel model) {
    return model.synchronizing;
  }
}
