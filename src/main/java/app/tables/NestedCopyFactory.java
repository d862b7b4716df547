package app.tables;

import java.util.Map;

import app.graph.Context;
import app.graph.Edge;
import app.graph.Model;
import app.util.GraphCopyFactory;

/**
 * A copier's own factory, wrapped by a DelegatingMapper for the copy of a group's inner graph: the
 * factory makes the copies, then the mapper records them and carries the groups inside across.
 */
final class NestedCopyFactory implements GraphCopyFactory {
  private final DelegatingMapper mapper;
  final GraphCopyFactory delegate;

  NestedCopyFactory(DelegatingMapper mapper, GraphCopyFactory delegate) {
    this.mapper = mapper;
    this.delegate = delegate;
  }

  public Model copyNode(Context graph, Model node) { return delegate.copyNode(graph, node); }

  public Edge copyEdge(Context graph, Model source, Model target, Edge edge) {
    return delegate.copyEdge(graph, source, target, edge);
  }

  public Context createGraph() { return delegate.createGraph(); }

  public void preCopy(Context source, Context target) { delegate.preCopy(source, target); }

  public void postCopy(Context source, Context target, Map nodeMap, Map edgeMap) {
    delegate.postCopy(source, target, nodeMap, edgeMap);
    DelegatingMapper.accessPropagateMappings(mapper, source, nodeMap, edgeMap);
  }
}
