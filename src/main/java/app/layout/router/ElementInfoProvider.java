package app.layout.router;

/**
 * Gives the info attached to nodes, edges, ports and bends, or null.
 */
public interface ElementInfoProvider
{
   public EdgeInfo getEdgeLayout(app.graph.Edge edge);

   public NodeInfo getNodeLayout(app.graph.Model node);

   public PortInfo getPortInfo(diagram.layout.Port port);

   public BendInfo getBendInfo(diagram.layout.Bend bend);
}
