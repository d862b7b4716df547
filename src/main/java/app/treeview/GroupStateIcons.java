package app.treeview;

import javax.swing.Icon;

/**
 * The state icons of group nodes: an open group shows a bar, a folder a plus.
 */
final class GroupStateIcons {
  static final Icon EXPANDED = new CheckIcon();
  static final Icon COLLAPSED = new ExpandIcon();

  private GroupStateIcons() {
  }
}
