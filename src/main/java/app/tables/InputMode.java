package app.tables;

import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.event.MouseInputAdapter;

/**
 * A way of handling the mouse on a view's canvas (see {@link Viewport#addInputMode}).
 */
public abstract class InputMode extends MouseInputAdapter {
  Viewport view;
  /** The press that started what the mode is doing. */
  protected MouseEvent lastPressEvent;

  public InputMode() {
  }

  public InputMode(Viewport view) {
    view.addInputMode(this);
  }

  /** Forgets what the mode was doing. */
  public void resetPendingAction() {
    lastPressEvent = null;
  }

  protected double toWorldX(int x) { return view.viewX + x / view.zoom; }

  protected double toWorldY(int y) { return view.viewY + y / view.zoom; }

  protected NodeRealizer getNodeRealizer() { return view.getGraph(); }

  /** Everything that is hit at the world point (x, y). */
  protected InteractionContext getInteractionContext(double x, double y) {
    return new GraphHitTester(view).hitTest(x, y, ~0, false);
  }

  protected void showPopup(JPopupMenu popup, double x, double y) {
    view.openPopup(popup, x, y);
  }
}
