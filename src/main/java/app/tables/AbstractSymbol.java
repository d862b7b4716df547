/*
 * Base for small line-end symbols drawn with Graphics2D in a local frame where shapes sit at or
 * left of x = 0. paint swaps in the plain stroke, runs the paintExtras hook that subclasses
 * override, then restores the caller's stroke; the draw helpers are the pieces subclasses combine
 * inside that hook.
 */
package app.tables;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;

abstract class AbstractSymbol implements Paintable {
    /**
     * Circle of radius 5 centred at (-15, 0), so it spans x -20 to -10 and the stem at x = -15
     * passes through its centre.
     */
    private final Ellipse2D handle = new Ellipse2D.Double(-20, -5, 10, 10);

    AbstractSymbol() { }

    public Rectangle getBounds() {
        return null;
    }

    public void paint(Graphics2D g) {
        Stroke old = g.getStroke();
        g.setStroke(StrokeStyles.plain);
        paintExtras(g);
        g.setStroke(old);
    }

    void paintExtras(Graphics2D g) { 
    }

    void drawStem(Graphics2D g) {
        g.drawLine(-15, -8, -15, 8);
    }

    void drawArrowHead(Graphics2D g) {
        g.drawLine(-10, 0, 2, 8);
        g.drawLine(-10, 0, 2, 0);
        g.drawLine(-10, 0, 2, -8);
    }

    void drawTick(Graphics2D g) {
        g.drawLine(-6, -8, -6, 8);
    }

    void drawSpine(Graphics2D g) {
        g.drawLine(-10, -8, -10, 8);
    }

    void drawClipped(Graphics2D g) {
        Shape oldClip = g.getClip();

        // Intersects with the current clip to keep x -12 to 0, so the arrow head's tips at x = 2
        // are cut off at 0.
        g.clipRect(-12, -10, 12, 20);
        drawArrowHead(g);
        g.setClip(oldClip);
    }

    void drawDot(Graphics2D g) {
        Color paint = g.getColor();
        // Fill in white first, then outline in the caller's colour, so the outline stays on top.
        g.setColor(Color.WHITE);
        g.fill(handle);
        g.setColor(paint);
        g.draw(handle);
    }
}
