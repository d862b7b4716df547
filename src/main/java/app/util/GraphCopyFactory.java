package app.util;

import java.util.Map;

import app.graph.Context;
import app.graph.Edge;
import app.graph.Model;

/**
 * Makes the copies for a graph copier ({@link b.util.GraphCopier}) and hears of each copy before
 * and after it, with the maps from the originals to their copies. Callers spell each member two
 * ways: an implementation writes one of each pair, and the other calls it.
 */
public interface GraphCopyFactory {
  default Model copyNode(Context graph, Model node) { return mapNode(graph, node); }

  default Model mapNode(Context graph, Model node) { return copyNode(graph, node); }

  default Edge copyEdge(Context graph, Model source, Model target, Edge edge) { return mapEdge(graph, source, target, edge); }

  default Edge mapEdge(Context graph, Model source, Model target, Edge edge) { return copyEdge(graph, source, target, edge); }

  /** A new graph of the kind the factory copies into. */
  default Context createGraph() { return getDelegateContext(); }

  default Context getDelegateContext() { return createGraph(); }

  default void preCopy(Context source, Context target) { startContext(source, target); }

  default void startContext(Context source, Context target) { preCopy(source, target); }

  default void postCopy(Context source, Context target, Map nodeMap, Map edgeMap) { propagate(source, target, nodeMap, edgeMap); }

  default void propagate(Context source, Context target, Map nodeMap, Map edgeMap) { postCopy(source, target, nodeMap, edgeMap); }
}
