package app.tables;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Toggle between fit-content and previous zoom state.
 */
class FitToggleAction extends AbstractAction implements PropertyChangeListener
{
    private boolean fitPending;
    private double savedScale;
    private Point2D savedCenter;
    private boolean ignoreChanges;
    private boolean animateFit;
    private final ViewHost viewHost;

    /**
     * Create a fit toggle action for the given view host.
     *
     * @param host the view host to control
     * @param icon optional icon for toolbar buttons
     */
    public FitToggleAction(ViewHost host, Icon icon)
    {
        super();
        viewHost = host;
        if (icon != null) putValue(SMALL_ICON, icon);
        putValue(SHORT_DESCRIPTION, "Toggle Fit Content");
        host.view.getChangeNotifier().addPropertyChangeListener(this);
    }

    /**
     * Toggle between fitting content to the window and restoring the previous zoom.
     *
     * @param e the action event
     */
    public void actionPerformed(ActionEvent e)
    {
        // Set while this action changes zoom and center, so propertyChange does not clear
        // fitPending for changes the action makes itself. Cleared again after updateView.
        ignoreChanges = true;
        // If the client property is absent, animateFit keeps its last value, which starts as
        // false.
        Object animateFitProp = viewHost.getClientProperty("NavigationComponent.AnimateFitContent");
        if (animateFitProp != null)
            animateFit = "True".equalsIgnoreCase(animateFitProp.toString());

        // fitPending means the last click fitted the content and nothing else has moved the view
        // since. This click restores the saved zoom and center.
        if (fitPending)
        {
            viewHost.view.zoomTo(savedScale, new java.awt.geom.Point2D.Double(savedCenter.getX(), savedCenter.getY()), animateFit);
            fitPending = false;
        }
        else
        {
            fitPending = true;
            // Saved before fitContent so the next click returns to the view as it was before
            // fitting.
            savedScale = viewHost.view.getZoom();
            savedCenter = viewHost.view.getCenter();
            viewHost.view.fitContent(animateFit);
        }
        viewHost.view.updateView();
        ignoreChanges = false;
    }

    /**
     * React to viewport changes that should clear a pending fit.
     *
     * @param evt the property change event
     */
    public void propertyChange(PropertyChangeEvent evt)
    {
        if ("Zoom".equals(evt.getPropertyName())
                || "ViewPoint".equals(evt.getPropertyName())
                || "Bounds".equals(evt.getPropertyName()))
        {
            // Zoom, view point or bounds changes made elsewhere drop the pending restore, so the
            // next click fits again.
            if (!ignoreChanges) fitPending = false;
        }
    }
}
