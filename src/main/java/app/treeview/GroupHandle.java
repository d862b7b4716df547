package app.treeview;

import app.graph.Model;
import app.tables.GraphObject;
import app.tables.Handle;
import app.tables.Viewport;

/**
 * The handle on a group node's state icon: it opens a folder into a group, or closes a group
 * into a folder.
 */
class GroupHandle extends Handle {
  private final GroupNodePainter painter;
  private final GraphObject node;
  private final Viewport view;

  GroupHandle(GroupNodePainter painter, GraphObject node, Viewport view) {
    super(null, node.getX(), node.getY());
    this.painter = painter;
    this.node = node;
    this.view = view;
  }

  /** Switches the node between group and folder, then repaints the view. */
  public void toggle() {
    Model n = node.getModel();
    GroupManager m = painter.getGroupOf(n.getGraph());
    if (m.isExpanded(n)) {
      m.convertToFolderNode(n);
    } else {
      m.convertToGroupNode(n);
    }
    if (view != null) {
      view.repaint();
    }
  }
}
