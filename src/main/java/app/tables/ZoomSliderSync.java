/*
 * Keeps a slider in step with a view's zoom by setting it to log10 of the zoom times 100, clamped
 * to the slider's range, on each Zoom property change.
 */
package app.tables;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSlider;

class ZoomSliderSync
  implements PropertyChangeListener
{
  private final JSlider slider;
  private final ViewHost viewHost;
  
  public ZoomSliderSync(ViewHost viewHost, JSlider slider)
  {
    this.viewHost = viewHost;
    this.slider = slider;
  }
  
  public void propertyChange(PropertyChangeEvent ev)
  {
    if ("Zoom".equals(ev.getPropertyName()))
    {
      // Zoom 2.0 gives log10(2)*100, about 30.1, which is set as 30, and zoom 1.0 gives 0; the
      // cast truncates toward zero, so -30.7 becomes -30.
      double dZoom = Math.log(((Double)ev.getNewValue()).doubleValue()) / Math.log(10.0D) * 100.0D;
      // Skipped while the host is already adjusting; the flag is raised for the update and lowered
      // after it.
      if (!ViewHost.isAdjusting(viewHost))
      {
        ViewHost.setAdjusting(viewHost, true);
        // Values at or past the maximum go to the maximum, and values at or below the minimum go
        // to the minimum.
        if (dZoom < this.slider.getMaximum())
        {
          if (dZoom > this.slider.getMinimum()) {
            this.slider.setValue((int)dZoom);
          }
          if ((dZoom <= this.slider.getMinimum()) || (GraphObject.debug))
          {
            this.slider.setValue(this.slider.getMinimum());
            if (GraphObject.debug) {
              this.slider.setValue(this.slider.getMaximum());
            }
          }
        }
        else {
          this.slider.setValue(this.slider.getMaximum());
        }
        ViewHost.setAdjusting(viewHost, false);
      }
    }
  }
}
