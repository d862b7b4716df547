package app.tables;

import java.beans.PropertyChangeEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The navigation component for a view: zoom-in and zoom-out buttons (ZoomAction, repeated while
 * held down), a fit-content toggle marked by a CircleIcon (FitToggleAction) and a zoom slider on a
 * log scale, slider 100 for zoom 10 (ZoomSliderSync keeps it in step with the view).
 */
public class ViewHost extends JPanel {
  final Viewport view;
  double minZoom = 0.1;
  double maxZoom = 10;
  /** Set while the slider and the zoom are brought in step, so neither echoes the other. */
  private boolean adjusting;

  public ViewHost(final Viewport view) {
    this.view = view;
    add(zoomButton(new ZoomAction(this, 1.25, null), "+"));
    add(zoomButton(new ZoomAction(this, 0.8, null), "-"));
    add(new JButton(new FitToggleAction(this, new CircleIcon(this))));
    final JSlider slider = new JSlider(JSlider.VERTICAL, -100, 100, 0);
    slider.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        if (!adjusting) {
          adjusting = true;
          view.setZoom(Math.pow(10, slider.getValue() / 100.0));
          view.updateView();
          adjusting = false;
        }
      }
    });
    ZoomSliderSync sync = new ZoomSliderSync(this, slider);
    sync.propertyChange(new PropertyChangeEvent(view, "Zoom", null, Double.valueOf(view.getZoom())));
    view.getChangeNotifier().addPropertyChangeListener(sync);
    add(slider);
  }

  private JButton zoomButton(final ZoomAction action, String text) {
    final JButton b = new JButton(action);
    b.setText(text);
    b.getModel().addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        if (!b.getModel().isPressed()) {
          action.timer.stop();
        } else if (!action.timer.isRunning()) {
          action.timer.start();
        }
      }
    });
    return b;
  }

  public double getMinZoom() { return minZoom; }

  public double getMaxZoom() { return maxZoom; }

  static boolean isAdjusting(ViewHost host) { return host.adjusting; }

  static void setAdjusting(ViewHost host, boolean adjusting) { host.adjusting = adjusting; }
}
