package app.tables;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.Timer;

/**
 * ZoomAction zooms the view by a fixed factor.
 */
@SuppressWarnings("serial")
class ZoomAction extends AbstractAction
{
    final Timer timer;
    private final double factor;
    private final ViewHost viewHost;
    private static final long decodeKey = EntryIndex.create(3245763634233361068L, -5906078972595455201L, null).update(48403617560323L);

    /**
     * Construct a zoom action.
     *
     * @param host the view host to control
     * @param factor zoom factor relative to current scale
     * @param icon optional icon for toolbar buttons
     * @throws IllegalArgumentException if factor is not positive
     */
    public ZoomAction(ViewHost host, double factor, Icon icon)
    {
        super();
        viewHost = host;
        this.factor = factor;
        if (icon != null) putValue(SMALL_ICON, icon);
        // Zero and negative factors are rejected. Factors between 0 and 1 zoom out.
        if (factor <= 0)
        {
            throw new IllegalArgumentException("Zoom factor must be greater than 0. Factors between 0 and 1 will cause a zoom out, a factor greater than 1 will lead to a zoom in..");
        }
        // A factor of exactly 1 is labelled "Zoom Out".
        if (factor > 1) putValue(SHORT_DESCRIPTION, "Zoom In");
        else putValue(SHORT_DESCRIPTION, "Zoom Out");
        // Once started, the timer repeats this action every 60 ms after a 300 ms initial delay.
        timer = new Timer(60, this);
        timer.setInitialDelay(300);
    }

    /**
     * Apply the configured zoom factor to the current view.
     *
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e)
    {
        // The result is clamped to max first, then to min, so min wins if min > max. Example: zoom
        // 4, factor 1.5 and max 5 give 5.
        double s = viewHost.view.getZoom() * factor;
        double mx = viewHost.getMaxZoom();
        if (s > mx) s = mx;
        double mn = viewHost.getMinZoom();
        if (s < mn) s = mn;
        viewHost.view.setZoom(s);
        viewHost.view.updateView();
    }
}
