/*
 * Keyboard navigation for an overview panel: keypad minus and plus zoom the panel's view, and the
 * arrow keys move its centre by half the visible width or height. Keys are ignored unless a client
 * property on the panel enables navigation.
 */
package app.tables;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Point2D;

class OverviewKeyListener
  implements KeyListener
{
  private final OverviewPanel owner;
  
  OverviewKeyListener(OverviewPanel owner)
  {
    this.owner = owner;
  }
  
  public void keyTyped(KeyEvent e) {}
  
  public void keyReleased(KeyEvent e) {}
  
  public void keyPressed(KeyEvent e)
  {
    // Only Boolean.TRUE enables navigation; a missing property leaves every key ignored.
    if (!Boolean.TRUE.equals(this.owner.getClientProperty("Overview.AllowKeyboardNavigation"))) {
      return;
    }
    double dnx;
    double dny;
    Point2D p;
    switch (e.getKeyCode())
    {
    case KeyEvent.VK_SUBTRACT: 
      // Zoom changes by a factor of 1.25, so from 2.0 minus gives 1.6 and plus gives 2.5;
      // updateView then applies the change.
      this.owner.view.setZoom(this.owner.view.getZoom() / 1.25D);
      this.owner.view.updateView();
      if (!GraphObject.debug) {
        break;
      }
    case KeyEvent.VK_ADD: 
      this.owner.view.setZoom(this.owner.view.getZoom() * 1.25D);
      this.owner.view.updateView();
      if (!GraphObject.debug) {
        break;
      }
    case KeyEvent.VK_LEFT: 
      p = this.owner.view.getCenter();
      // Half the view width in pixels divided by the zoom is half the visible width in graph
      // units; an 800-pixel view at zoom 2 moves the centre 200 units left.
      dnx = p.getX() - 0.5D * this.owner.view.getViewBounds().getWidth() / this.owner.view.getZoom();
      this.owner.focusOn(dnx, p.getY(), 0.5D);
      if (!GraphObject.debug) {
        break;
      }
    case KeyEvent.VK_RIGHT: 
      p = this.owner.view.getCenter();
      // Right adds the same half width that left subtracts.
      dnx = p.getX() + 0.5D * this.owner.view.getViewBounds().getWidth() / this.owner.view.getZoom();
      this.owner.focusOn(dnx, p.getY(), 0.5D);
      if (!GraphObject.debug) {
        break;
      }
    case KeyEvent.VK_UP: 
      p = this.owner.view.getCenter();
      // Vertical moves use the view height the same way, with up subtracting from y and down
      // adding to it.
      dny = p.getY() - 0.5D * this.owner.view.getViewBounds().getHeight() / this.owner.view.getZoom();
      this.owner.focusOn(p.getX(), dny, 0.5D);
      if (!GraphObject.debug) {
        break;
      }
    case KeyEvent.VK_DOWN: 
      p = this.owner.view.getCenter();
      dny = p.getY() + 0.5D * this.owner.view.getViewBounds().getHeight() / this.owner.view.getZoom();
      this.owner.focusOn(p.getX(), dny, 0.5D);
    }
  }
}
