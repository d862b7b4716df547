/*
 * Orders layout graphs by their horizontal or vertical size as GraphCombiner measures it; the axis
 * is fixed at construction.
 */
package app.layout.router;

import diagram.layout.LayoutGraph;

class DirectionComparator implements java.util.Comparator
{
   private final boolean horizontal;
   private final GraphCombiner owner;
   
   DirectionComparator( final GraphCombiner owner,
                        final boolean horizontal )
   {
      this.owner = owner;
      this.horizontal = horizontal;
   }
   
   public int compare(Object arg0, Object arg1)
   {
      LayoutGraph lhs = (LayoutGraph) arg0;
      LayoutGraph rhs = (LayoutGraph) arg1;

      // rhs is passed first, which reverses the order Comparators.compare gives for lhs and rhs.
      if ( horizontal )
         return diagram.util.Comparators.compare(GraphCombiner.horizontalSize(owner, rhs), GraphCombiner.horizontalSize(owner, lhs));
      else
         return diagram.util.Comparators.compare(GraphCombiner.verticalSize(owner, rhs), GraphCombiner.verticalSize(owner, lhs));
   }
}
