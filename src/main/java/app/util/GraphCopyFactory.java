package app.util;

import java.util.Map;

import app.graph.Context;
import app.graph.Edge;
import app.graph.Model;

/**
 * Makes the copies for a graph copier ({@link b.util.GraphCopier}) and hears of each copy before
 * and after it, with the maps from the originals to their copies. Callers also spell the members
 * mapNode, mapEdge, getDelegateContext, startContext and propagate.
 */
public interface GraphCopyFactory {
  Model copyNode(Context graph, Model node);

  default Model mapNode(Context graph, Model node) { return copyNode(graph, node); }

  Edge copyEdge(Context graph, Model source, Model target, Edge edge);

  default Edge mapEdge(Context graph, Model source, Model target, Edge edge) { return copyEdge(graph, source, target, edge); }

  /** A new graph of the kind the factory copies into. */
  Context createGraph();

  default Context getDelegateContext() { return createGraph(); }

  void preCopy(Context source, Context target);

  default void startContext(Context source, Context target) { preCopy(source, target); }

  void postCopy(Context source, Context target, Map nodeMap, Map edgeMap);

  default void propagate(Context source, Context target, Map nodeMap, Map edgeMap) { postCopy(source, target, nodeMap, edgeMap); }
}
