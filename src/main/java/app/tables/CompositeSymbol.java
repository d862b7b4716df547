/*
 * Symbol drawing a hollow dot with a vertical tick to its right.
 */
package app.tables;

import java.awt.Graphics2D;

class CompositeSymbol extends AbstractSymbol {

    CompositeSymbol() {
        super();
    }

    void paintExtras(Graphics2D g) {
        drawDot(g);
        drawTick(g);
    }
    
}
