package app.treeview;

import app.geom.Insets;

/**
 * A node realizer that can show a group node: open as a group, or closed as a folder.
 */
public interface GroupableNode {
  /** Whether the node is an open group. */
  boolean isGroup();

  /** The room kept free around the group's content. */
  Insets getGroupInsets();
}
