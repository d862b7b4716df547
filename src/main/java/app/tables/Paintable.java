package app.tables;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Contract for components that paint themselves and report the rectangle they cover.
 */
public interface Paintable
{
    /**
     * Paint this component.
     *
     * @param g the graphics context to paint into
     */
    void paint(Graphics2D g);

    /**
     * Get bounds for the paint component.
     *
     * @return the bounding rectangle
     */
    Rectangle getBounds();
}
