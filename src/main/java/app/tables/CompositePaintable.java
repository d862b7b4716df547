package app.tables;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * A composite {@link Paintable Paintable} that aggregates several paintables and can paint them
 * using one {@link Paintable#paint(java.awt.Graphics2D) paint} call.
 */
public class CompositePaintable implements Paintable {
  private List paintables = new ArrayList(5);
  
  /**
   * Adds the specified paintable to the list
   * @param painter a Paintable.
   */
  public void addPaintable(Paintable painter) {
    // Duplicates are allowed. A paintable added twice is painted twice, and removePaintable takes
    // out only its first occurrence.
    paintables.add(painter);
  }
  
  /**
   * Removes the specified paintable from the list
   * @param painter a Paintable.
   * @return <code>true</code> if the painter had been registered
   */
  public boolean removePaintable(Paintable painter) {
    return paintables.remove(painter);
  }

  /**
   * Determines the united bounds of all aggregated Paintables
   * @return the united bounding box 
   */
  public Rectangle getBounds() {
    // With no paintables, this returns the same empty rectangle as an unset item, with width and
    // height -1.
    if (paintables.size() == 0) {
      return new Rectangle(0, 0, -1, -1);
    } else {
      // Starting from the first child's bounds, not from an empty rectangle, keeps the -1 size out
      // of the union.
      Rectangle ret = ((Paintable)paintables.get(0)).getBounds();
      for (int i = 1; i < paintables.size(); ++i) {
        java.awt.geom.Rectangle2D.union(ret, ((Paintable)paintables.get(i)).getBounds(), ret);
      }
      return ret;
    }
  }

  /**
   * Paints all contained Paintables in list order.
   * @param graphics the graphics context to use for drawing
   */
  public void paint(Graphics2D graphics) {
    // List order is paint order, so later paintables are drawn over earlier ones.
    for (int i = 0; i < paintables.size(); ++i) {
      ((Paintable)paintables.get(i)).paint(graphics);
    }
  }
}
