/*
 * Holds the state of one printed page: size, origin, page index, PageFormat and Graphics2D.
 * Package code sets the fields directly, and only getters are public.
 */
package app.tables;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;

public class PrintContext
{
  int width;
  int height;
  int originX;
  int originY;
  int pageIndex;
  PageFormat pageFormat;
  Graphics2D graphics;
  
  public int getOriginX()
  {
    return this.originX;
  }
  
  public int getWidth()
  {
    return this.width;
  }
  
  public int getOriginY()
  {
    return this.originY;
  }
  
  public Graphics2D getGraphics()
  {
    return this.graphics;
  }
  
  public PageFormat getPageFormat()
  {
    return this.pageFormat;
  }
  
  public int getPageIndex()
  {
    return this.pageIndex;
  }
  
  public int getHeight()
  {
    return this.height;
  }
}
