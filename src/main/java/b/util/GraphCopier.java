/*
 * Copies one graph into another in a fixed order: the factory's preCopy, then a copy of each node,
 * then a copy of each edge whose ends were both copied, then postCopy with the two maps.
 */
package b.util;

import java.util.HashMap;

import app.graph.Context;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Model;
import app.graph.NodeCursor;
import app.util.GraphCopyFactory;

/**
 * Copies a graph into another through its copy factory: the factory makes a copy of each node and
 * of each edge between copied nodes.
 */
public class GraphCopier {
  private GraphCopyFactory factory;

  public GraphCopier(GraphCopyFactory factory) {
    this.factory = factory;
  }

  public GraphCopyFactory getCopyFactory() { return factory; }

  public void setCopyFactory(GraphCopyFactory factory) { this.factory = factory; }

  public void copy(Context source, Context target) {
    // The factory is read once, so a whole copy runs through a single factory.
    GraphCopyFactory f = factory;
    f.preCopy(source, target);
    HashMap nodeMap = new HashMap();
    HashMap edgeMap = new HashMap();
    for (NodeCursor c = source.nodes(); c.ok(); c.next()) {
      Model copy = f.copyNode(target, c.node());
      // A null copy leaves the node out; it gets no map entry, so none of its edges are copied.
      if (copy != null) {
        nodeMap.put(c.node(), copy);
      }
    }
    for (EdgeCursor c = source.edges(); c.ok(); c.next()) {
      Edge edge = c.edge();
      // A missing end gives null here, and then copyEdge is not called for this edge.
      Model s = (Model) nodeMap.get(edge.source());
      Model t = (Model) nodeMap.get(edge.target());
      Edge copy = s != null && t != null ? f.copyEdge(target, s, t, edge) : null;
      if (copy != null) {
        edgeMap.put(edge, copy);
      }
    }
    // Each map holds only the originals that were actually copied, each mapped to its copy.
    f.postCopy(source, target, nodeMap, edgeMap);
  }
}
