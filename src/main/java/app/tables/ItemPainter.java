/*
 * Paints one graph item through the owner's painter. With no item set it paints nothing and
 * reports an empty rectangle of width and height -1, the same empty form CompositePaintable uses;
 * setItem switches the item.
 */
package app.tables;

import java.awt.Graphics2D;
import java.awt.Rectangle;

final class ItemPainter implements Paintable {
   private GraphObject item;
   private final ItemPaintSupport owner;

   ItemPainter(ItemPaintSupport owner) {
      this.owner = owner;
   }

   public Rectangle getBounds() {
      return this.item == null ? new Rectangle(0, 0, -1, -1) : ItemPaintSupport.painterOf(this.owner).getBounds(this.item);
   }

   public void paint(Graphics2D graphics) {
      if (this.item != null) {
         ItemPaintSupport.painterOf(this.owner).paint(graphics, this.item);
      }

   }

   void setItem(GraphObject item) {
      this.item = item;
   }
}
