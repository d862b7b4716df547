/*
 * Strategy for painting an element's path with a style and options.
 */
package app.tables;

import java.awt.geom.GeneralPath;

public abstract interface EdgePainter
{
  public abstract void paintPath(Element element, PathStyle style, GeneralPath path, PathOptions options);
}
