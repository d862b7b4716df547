/*
 * Paint delegate that passes the element order, element painting and object painting through to
 * its LayeredPainter.
 */
package app.tables;

import java.awt.Graphics2D;

final class ViewDelegate
  implements PaintDelegate
{
  private final LayeredPainter owner;
  
  private ViewDelegate(LayeredPainter owner)
  {
    this.owner = owner;
  }
  
  public ElementOrder getElementOrder()
  {
    return this.owner.getElementOrder();
  }
  
  public void paintElement(Graphics2D g, Element e)
  {
    this.owner.paintElement(g, e);
  }
  
  public void paintObject(Graphics2D g, GraphObject o)
  {
    this.owner.paintObject(g, o);
  }
  
  /**
   * The access argument is not stored; construction is the same as through the private
   * constructor.
   */
  ViewDelegate(LayeredPainter owner, PaintDelegateAccess access)
  {
    this(owner);
  }
}
