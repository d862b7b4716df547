/*
 * Keeps a drag going while the pointer is outside the view: each action shifts the view point by
 * the stored deltas, redraws, then replays the last drag event to the canvas. The owner sets
 * deltaX, deltaY and pendingEvent before actions fire.
 */
package app.tables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

final class DragNudger implements ActionListener
{
    int deltaX;
    int deltaY;
    MouseEvent pendingEvent;
    private final NavigationPanel panel;

    DragNudger(NavigationPanel navigationPanel)
    {
        panel = navigationPanel;
    }

    /**
     * Continue panning when dragging outside of the view.
     *
     * @param ae action event
     */
    public void actionPerformed(ActionEvent ae)
    {
        if (panel.view != null)
        {
            Point2D viewPoint = panel.view.getViewPoint();
            double scale = panel.view.getZoom();
            // The shift is divided by three times the zoom, so deltaX 30 at zoom 2 moves the view
            // point by 5 units. A null view skips all of this.
            panel.view.setViewPoint(viewPoint.getX() + deltaX / (3 * scale), viewPoint.getY() + deltaY / (3 * scale));
            panel.view.updateView();

            MouseEvent evt = pendingEvent;
            if (evt != null)
            {
                MouseEvent me = null;
                if (!NavigationPanel.isLegacyMouseEvents())
                {
                    try
                    {
                        // The constructor that takes a button is tried first. A LinkageError
                        // switches on legacy mode for all later calls, and the older constructor
                        // is used with timestamp 0.
                        me = new MouseEvent(panel.view.getCanvasComponent(), MouseEvent.MOUSE_DRAGGED, ae.getWhen(), evt.getModifiers(), evt.getX(), evt.getY(), evt.getClickCount(), evt.isPopupTrigger(), evt.getButton());
                    }
                    catch (LinkageError e)
                    {
                        NavigationPanel.setLegacyMouseEvents(true);
                    }
                }
                if (NavigationPanel.isLegacyMouseEvents())
                    me = new MouseEvent(panel.view.getCanvasComponent(), MouseEvent.MOUSE_DRAGGED, 0L, evt.getModifiers(), evt.getX(), evt.getY(), evt.getClickCount(), evt.isPopupTrigger());
                panel.view.getCanvasComponent().dispatchEvent(me);
            }
        }
    }
}
