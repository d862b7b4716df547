package app.tables;

import java.awt.Graphics2D;

/**
 * A Paintable that can also paint itself quickly, with less detail.
 */
interface Drawable extends Paintable {
  void paintSloppy(Graphics2D g);
}
