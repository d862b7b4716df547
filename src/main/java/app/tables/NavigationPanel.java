package app.tables;

import java.awt.BorderLayout;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.event.MouseInputAdapter;

/**
 * A panel that shows a view and, while a drag on its canvas goes on outside the canvas, keeps
 * scrolling the view towards the mouse (DragNudger on a timer).
 */
public class NavigationPanel extends JPanel {
  final Viewport view;
  final DragNudger nudger = new DragNudger(this);
  final Timer timer = new Timer(60, nudger);
  private static boolean legacyMouseEvents;

  public NavigationPanel(Viewport view) {
    super(new BorderLayout());
    this.view = view;
    add(view);
    timer.setInitialDelay(300);
    final JComponent canvas = view.getCanvasComponent();
    MouseInputAdapter watcher = new MouseInputAdapter() {
      public void mouseDragged(MouseEvent e) {
        // how far the mouse is outside the canvas on each axis
        nudger.deltaX = Math.min(e.getX(), 0) + Math.max(e.getX() - canvas.getWidth(), 0);
        nudger.deltaY = Math.min(e.getY(), 0) + Math.max(e.getY() - canvas.getHeight(), 0);
        nudger.pendingEvent = e;
        if (nudger.deltaX == 0 && nudger.deltaY == 0) {
          timer.stop();
        } else if (!timer.isRunning()) {
          timer.start();
        }
      }

      public void mouseReleased(MouseEvent e) {
        timer.stop();
      }
    };
    canvas.addMouseListener(watcher);
    canvas.addMouseMotionListener(watcher);
  }

  static boolean isLegacyMouseEvents() { return legacyMouseEvents; }

  static void setLegacyMouseEvents(boolean legacy) { legacyMouseEvents = legacy; }
}
