/*
 * Callback that draws a GeneralPath for an element, given its paint context, onto a graphics
 * object.
 */
package app.tables;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

public interface PathPainter {
   void paintPath(Element element, PaintContext context, GeneralPath path, Graphics2D graphics);
}
