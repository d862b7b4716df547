/*
 * A property change listener that is itself a list of listeners and forwards each event to every
 * element in index order.
 */
package app.tables;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

final class ListenerList extends ArrayList implements PropertyChangeListener {
   public void propertyChange(PropertyChangeEvent event) {
      // Size is reread on each pass, so listeners added during dispatch receive the same event.
      for(int i = 0; i < this.size(); ++i) {
         PropertyChangeListener listener = (PropertyChangeListener)this.get(i);
         listener.propertyChange(event);
      }

   }
}
