package app.treeview;

import app.tables.NodeRealizer;
import app.graph.Context;
import app.graph.NodeCursor;

import java.util.ArrayList;

/**
 * Registers the selection synchronizer on each visited graph and collects the graph's selected nodes.
 */
class SelectedNodeCollector implements ElementVisitor {
  private final ArrayList selected;
  private final GraphTreeSelectionModel owner;

  /**
   * Instantiates a new SelectedNodeCollector.
   * @param owner the selection model whose synchronizer gets registered.
   * @param list the list to contain the selected nodes.
   */
  SelectedNodeCollector(final GraphTreeSelectionModel owner, final ArrayList list) {
    this.owner = owner;
    selected = list;
  }

  /**
   * Every visited graph gets the synchronizer as graph listener. Only NodeRealizer graphs also get
   * it as selection listener and have their selected nodes appended in cursor order. The list
   * belongs to the caller and is only appended to.
   */
  public void visit(final Context context) {
    context.addGraphListener(GraphTreeSelectionModel.getSynchronizer(owner));
    if (context instanceof NodeRealizer) {
      final NodeRealizer realizer = (NodeRealizer) context;
      realizer.addSelectionListener(GraphTreeSelectionModel.getSynchronizer(owner));
      for (final NodeCursor cursor = realizer.nodes(); cursor.ok(); cursor.next()) {
        if (realizer.isSelected(cursor.node())) {
          selected.add(cursor.node());
        }
      }
    }
  }
}
