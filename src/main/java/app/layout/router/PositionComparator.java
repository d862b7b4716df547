package app.layout.router;

class PositionComparator implements java.util.Comparator
{
   private final TreeBuilder builder;
   
   PositionComparator( final TreeBuilder b )
   {
      builder = b;
   }
   
   /**
    * Sorts in the builder's pending queue order: items with a lower priority, the more strongly
    * related, first.
    */
   public int compare(Object arg0, Object arg1)
   {
      int pos0 = TreeBuilder.getPendingQueue(builder).getPriority(arg0);
      int pos1 = TreeBuilder.getPendingQueue(builder).getPriority(arg1);
      
      return diagram.util.Comparators.compare( pos0, pos1);
   }
}
