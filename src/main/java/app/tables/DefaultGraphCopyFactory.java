package app.tables;

import java.util.Map;

import app.graph.Context;
import app.graph.Edge;
import app.graph.Model;
import app.util.GraphCopyFactory;

/**
 * Copies nodes and edges; between realizer graphs a node's copy gets a copy of its node realizer
 * with its box and data, and an edge's copy a copy of its edge realizer.
 */
public class DefaultGraphCopyFactory implements GraphCopyFactory {
  public Model copyNode(Context graph, Model node) {
    Model copy = graph.createNode();
    if (graph instanceof NodeRealizer && node.getGraph() instanceof NodeRealizer) {
      GraphObject r = ((NodeRealizer) node.getGraph()).getRealizer(node);
      GraphObject c = r.copy(r);
      c.setFrame(r.x, r.y, r.width, r.height);
      c.setData(r.data);
      ((NodeRealizer) graph).setRealizer(copy, c);
    }
    return copy;
  }

  public Edge copyEdge(Context graph, Model source, Model target, Edge edge) {
    Edge copy = graph.createEdge(source, target);
    if (graph instanceof NodeRealizer && edge.getGraph() instanceof NodeRealizer) {
      Element r = ((NodeRealizer) edge.getGraph()).getEdgeRealizer(edge);
      ((NodeRealizer) graph).setRealizer(copy, r.copy(r));
    }
    return copy;
  }

  public Context createGraph() { return new NodeRealizer(); }

  public void preCopy(Context source, Context target) {
  }

  public void postCopy(Context source, Context target, Map nodeMap, Map edgeMap) {
  }
}
