/*
 * A fixed 16 by 16 icon that draws a filled black circle on a white square.
 */
package app.tables;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

class CircleIcon
  implements Icon
{
  private final ViewHost viewHost;
  
  CircleIcon(ViewHost viewHost)
  {
    this.viewHost = viewHost;
  }
  
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    // Painting on a copy of the graphics context keeps the colour and antialiasing changes away
    // from the caller's context; the copy is disposed at the end.
    Graphics g2d = g.create();
    g2d.setColor(Color.white);
    // The square covers x+1 to x+14, and the 12-pixel circle sits one pixel inside it.
    g2d.fillRect(x + 1, y + 1, 14, 14);
    g2d.setColor(Color.black);
    ((Graphics2D)g2d).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2d.fillOval(x + 2, y + 2, 12, 12);
    g2d.dispose();
  }
  
  public int getIconWidth()
  {
    return 16;
  }
  
  public int getIconHeight()
  {
    return 16;
  }
}
