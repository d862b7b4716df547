package app.treeview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * An icon that shows a plus sign in a white box.
 */
class ExpandIcon implements Icon {
	
  /**
   * Paints a black plus sign inside a framed white square.
   */
  public void paintIcon(Component c, Graphics g, int x, int y)
  {
  	Color oldColor = g.getColor();
  	g.setColor(Color.white);	
  	// The 14-pixel box starts one pixel in, so with its outline it covers offsets 1 to 15 of the
  	// 16-pixel icon.
  	g.fillRect(x+1,y+1,14,14);
  	g.setColor(Color.black);
  	// Both strokes run from offset 4 to 12 and cross at (8, 8).
  	g.drawLine(x+8,y+4,x+8,y+12);
  	g.drawLine(x+4,y+8,x+12,y+8);
	g.drawRect(x+1,y+1,14,14);
  	g.setColor(oldColor);
  }
      
  /**
   * Gets the width of this icon in pixels.
   */
  public int getIconWidth() {
      return 16 ;
  }
      
  /**
   * Gets the height of this icon in pixels.
   */
  public int getIconHeight() {
      return 16 ;
  }	
}
