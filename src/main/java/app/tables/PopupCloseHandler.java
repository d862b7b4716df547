package app.tables;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Watches one popup of a PopupEditMode: closed while the mouse is down, it leaves the mode's
 * reset pending until the release; closed otherwise, the mode is reset at once.
 */
class PopupCloseHandler implements PopupMenuListener {
  private final PopupEditMode mode;

  PopupCloseHandler(PopupEditMode mode) {
    this.mode = mode;
  }

  public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    ((JPopupMenu) e.getSource()).removePopupMenuListener(this);
    if (PopupEditMode.isMouseDown(mode)) {
      PopupEditMode.setPendingAction(mode, mode::resetPendingAction);
    } else {
      mode.resetPendingAction();
    }
  }

  public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
  }

  public void popupMenuCanceled(PopupMenuEvent e) {
  }
}
