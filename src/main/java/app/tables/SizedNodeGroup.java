/*
 * Pairs a growable list of nodes with a fixed size, so sorting groups orders them by size,
 * smallest first.
 */
package app.tables;

import java.util.ArrayList;

final class SizedNodeGroup implements Comparable {
   final ArrayList nodes = new ArrayList();
   final double size;

   SizedNodeGroup(double size) {
      super();
      this.size = size;
   }

   /**
    * Compares only sizes, so groups of equal size compare as 0 whatever their nodes;
    * Double.compare ranks NaN above every other value.
    */
   public int compareTo(Object other) {
      SizedNodeGroup group = (SizedNodeGroup)other;
      return Double.compare(this.size, group.size);
   }

   public String toString() {
      return "Entry{nodes=" + this.nodes + ", size=" + this.size + '}';
   }
}
