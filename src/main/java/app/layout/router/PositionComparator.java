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
   public int compare(Object first, Object second)
   {
      int firstPriority = TreeBuilder.getPendingQueue(builder).getPriority(first);
      int secondPriority = TreeBuilder.getPendingQueue(builder).getPriority(second);
      
      return diagram.util.Comparators.compare( firstPriority, secondPriority);
   }
}
