/*
 * One-shot popup listener: when its popup is about to hide, it detaches itself and removes the
 * viewport's recorder from the canvas as a mouse-motion listener, a mouse listener, or both,
 * according to the two flags.
 */
package app.tables;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupRemovalListener implements PopupMenuListener {
  private final JPopupMenu popup;
  private final boolean recordMotion;
  private final boolean recordMouse;
  private final Viewport viewport;

  PopupRemovalListener(final Viewport viewport, final JPopupMenu popup,
      boolean recordMotion, boolean recordMouse) {
    this.viewport = viewport;
    this.popup = popup;
    this.recordMotion = recordMotion;
    this.recordMouse = recordMouse;
  }

  public void popupMenuCanceled(final PopupMenuEvent event) {
  }

  public void popupMenuWillBecomeInvisible(final PopupMenuEvent event) {
    // Removing itself first means this cleanup runs once per registration, even if the same popup
    // is shown and hidden again.
    this.popup.removePopupMenuListener(this);
    if (this.recordMotion) {
      Viewport.getCanvas(this.viewport)
          .removeMouseMotionListener(Viewport.getRecorder(this.viewport));
    }

    if (this.recordMouse) {
      Viewport.getCanvas(this.viewport)
          .removeMouseListener(Viewport.getRecorder(this.viewport));
    }

  }

  public void popupMenuWillBecomeVisible(final PopupMenuEvent event) {
  }
}
