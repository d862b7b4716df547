/*
 * Overlay copied from a template whose painting does nothing.
 */
package app.tables;

import java.awt.Graphics2D;

final class OverlayPainter extends Overlay
{
    OverlayPainter(Overlay template)
    {
        super(template);
    }

    public void paintOverlay(Graphics2D g, GraphObject o)
    {
    }
}
