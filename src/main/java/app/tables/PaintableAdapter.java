/*
 * Adapts an Element to Drawable, switching the element to legacy edge handling for each paint call
 * and then putting back the setting it had before.
 */
package app.tables;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class PaintableAdapter
  implements Drawable
{
  private final Element painter;
  private final Rectangle bounds;
  
  PaintableAdapter(Element painter)
  {
    this.painter = painter;
    
    this.bounds = new Rectangle();
  }
  
  public void paintSloppy(Graphics2D g)
  {
    boolean legacyEdges = this.painter.isLegacyEdges();
    // The old flag is saved before painting and written back afterwards, so the element's own
    // setting is the same after the call as before it.
    this.painter.setLegacyEdges(true);
    this.painter.paintSloppy(g);
    this.painter.setLegacyEdges(legacyEdges);
  }
  
  public void paint(Graphics2D g)
  {
    boolean legacyEdges = this.painter.isLegacyEdges();
    this.painter.setLegacyEdges(true);
    this.painter.paint(g);
    this.painter.setLegacyEdges(legacyEdges);
  }
  
  public Rectangle getBounds()
  {
    // One Rectangle is reused: width and height are reset to -1 before calcBounds fills it in, and
    // every caller gets the same object back.
    this.bounds.width = -1;
    this.bounds.height = -1;
    this.painter.calcBounds(this.bounds);
    return this.bounds;
  }
}
