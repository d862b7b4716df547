package app.treeview;

import app.tables.Element;
import app.tables.NodeRealizer;
import app.geom.Point;
import app.graph.Context;
import app.graph.Edge;
import app.graph.EdgeList;
import app.graph.Model;

/**
 * Adjusts the realizer of an edge whose end nodes changed.
 */
public class GraphChangeHandler implements EdgeListener {
  public void edgeChanged(final Edge edge, final boolean adjust, final Model oldSource, final Model oldTarget) {
    Context graph = edge.getGraph();
    if (graph != null && graph instanceof NodeRealizer) {
      final boolean interEdge = GroupManager.getManager(graph).isInterEdge(edge);
      // sourceChanged and targetChanged tell which end node changed. Each resets
      // only that end's point to the origin.
      final boolean sourceChanged = !(oldSource == edge.source());
      final boolean targetChanged = !(oldTarget == edge.target());
      final NodeRealizer realizer = (NodeRealizer) graph;
      final Element element = realizer.getRealizer(edge);
      final EdgeList edgeList = new EdgeList(edge);
      realizer.updateEdges(edgeList.edges());
      // Bends are cleared only for edges that are not inter-edges, when adjust is set and the old
      // ends were distinct nodes.
      if (!interEdge && adjust && oldSource != oldTarget) {
        element.clearBends();
      }
      if (sourceChanged) {
        element.setSourcePoint(Point.ORIGIN);
      }
      if (targetChanged) {
        element.setTargetPoint(Point.ORIGIN);
      }
    }
  }
}
