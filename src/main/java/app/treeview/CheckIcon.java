package app.treeview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icon showing a white box with a black border and a horizontal bar.
 */
class CheckIcon implements Icon {

  /**
   * @see javax.swing.Icon#paintIcon(java.awt.Component,java.awt.Graphics,int,int)
   */
  public void paintIcon(final Component component, final Graphics g, final int x, final int y) {
    final Color color = g.getColor();
    g.setColor(Color.white);
    // The 14x14 box at offset 1 leaves a one-pixel margin in the 16x16 icon, and the bar runs
    // across at y + 8.
    g.fillRect(x + 1, y + 1, 14, 14);
    g.setColor(Color.black);

    g.drawLine(x + 4, y + 8, x + 12, y + 8);
    g.drawRect(x + 1, y + 1, 14, 14);

    // Restores the caller's color so later painting on the shared Graphics is unaffected.
    g.setColor(color);
  }

  /**
   * @see javax.swing.Icon#getIconWidth()
   */
  public int getIconWidth() {
    return 16;
  }

  /**
   * @see javax.swing.Icon#getIconHeight()
   */
  public int getIconHeight() {
    return 16;
  }
}
