package app.layout.router;

/**
 * Node info holding the node's NODE_DATA_KEY value; the other arguments are not kept.
 */
class DefaultNodeInfo implements NodeInfo
{
   private Object value;

   DefaultNodeInfo( app.graph.Model node, Object key, Object box, Object value, MergeContext context )
   {
      this.value = value;
   }

   public Object getValue()
   {
      return value;
   }
}
