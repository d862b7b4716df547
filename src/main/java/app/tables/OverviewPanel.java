package app.tables;

import javax.swing.JPanel;

/**
 * An overview of a view; with its client property "Overview.AllowKeyboardNavigation" TRUE, keys
 * zoom and move the view (OverviewKeyListener). It paints nothing of the graph yet.
 */
public class OverviewPanel extends JPanel {
  final Viewport view;

  public OverviewPanel(Viewport view) {
    this.view = view;
    setFocusable(true);
    addKeyListener(new OverviewKeyListener(this));
  }

  /** Centres the view on (x, y); it jumps there, whatever the duration. */
  public void focusOn(double x, double y, double duration) {
    view.setCenter(x, y);
    view.updateView();
  }
}
