package app.treeview;

import app.geom.Insets;
import app.graph.Model;
import app.tables.GraphObject;
import app.tables.NodeRealizer;

/**
 * The insets of group nodes, from the realizers of its source graph that can show a group.
 */
class GroupInsetsModel {
  private final Object source;

  GroupInsetsModel(Object source) {
    this.source = source;
  }

  /** The insets the node's realizer gives, or null. */
  Insets getNodeInsets(Object source, Model node) {
    GraphObject realizer = source instanceof NodeRealizer ? ((NodeRealizer) source).getRealizer(node) : null;
    return realizer instanceof GroupableNode ? ((GroupableNode) realizer).getGroupInsets() : null;
  }

  static Object getSource(GroupInsetsModel model) {
    return model.source;
  }
}
