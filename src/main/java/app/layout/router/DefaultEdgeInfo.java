package app.layout.router;

/**
 * Edge info holding the edge's EDGE_KEY value; the other arguments are not kept.
 */
class DefaultEdgeInfo implements EdgeInfo
{
   private Object value;

   DefaultEdgeInfo( app.graph.Edge edge, Object value, byte role, MergeContext context )
   {
      this.value = value;
   }

   public Object getValue()
   {
      return value;
   }
}
