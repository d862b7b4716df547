/*
 * Orders objects by their toString text; null arguments throw NullPointerException.
 */
package app.treeview;

import java.util.Comparator;

class ToStringComparator implements Comparator {

  public int compare(Object object, Object object2) {
    return object.toString().compareTo(object2.toString());
  }
}
