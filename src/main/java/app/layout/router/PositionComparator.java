package app.layout.router;

class PositionComparator implements java.util.Comparator
{
   private final TreeBuilder builder;
   
   PositionComparator( final TreeBuilder b )
   {
      builder = b;
   }
   
   /**
    * Reverses the argument order so that items with a higher priority in the builder's pending
    * queue sort first.
    */
   public int compare(Object arg0, Object arg1)
   {
      int pos0 = TreeBuilder.getPendingQueue(builder).getPriority(arg0);
      int pos1 = TreeBuilder.getPendingQueue(builder).getPriority(arg1);
      
      return diagram.util.Comparators.compare( pos1, pos0);
   }
}
