package app.tables;

import java.util.HashMap;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Model;
import app.graph.NodeCursor;

/**
 * A copy of the selected nodes of a realizer graph, with their boxes, and of the edges between
 * them, with their realizers.
 */
final class CopiedGraph extends NodeRealizer {
  CopiedGraph(NodeRealizer source) {
    HashMap copies = new HashMap();
    for (NodeCursor c = source.selectedNodes().nodes(); c.ok(); c.next()) {
      GraphObject r = source.getRealizer(c.node());
      Model copy = createNode();
      getRealizer(copy).setFrame(r.x, r.y, r.width, r.height);
      copies.put(c.node(), copy);
    }
    for (EdgeCursor c = source.edges(); c.ok(); c.next()) {
      Model s = (Model) copies.get(c.edge().getSource());
      Model t = (Model) copies.get(c.edge().getTarget());
      if (s != null && t != null) {
        Element r = source.getEdgeRealizer(c.edge());
        Edge copy = createEdge(s, t);
        setRealizer(copy, r.copy(r));
      }
    }
  }
}
