package app.layout.router;

/**
 * Makes the nodes and edges of a merged graph through a MergeContext.
 */
public interface ElementFactory
{
   public app.graph.Model createNode(MergeContext context, Object nodeKey);

   public app.graph.Edge routeEdge(MergeContext context, app.graph.Model source, app.graph.Model target, Object key, boolean directed);
}
