package app.layout.router;

/**
 * Has no info for any element.
 */
class EmptyInfoProvider implements ElementInfoProvider
{
   public EdgeInfo getEdgeLayout(app.graph.Edge edge)
   {
      return null;
   }

   public NodeInfo getNodeLayout(app.graph.Model node)
   {
      return null;
   }

   public PortInfo getPortInfo(diagram.layout.Port port)
   {
      return null;
   }

   public BendInfo getBendInfo(diagram.layout.Bend bend)
   {
      return null;
   }
}
