/*
 * Graph copy factory that wraps another factory and records, for each node and edge copied between
 * preCopy and postCopy, forward and backward mappings in the evaluator's data maps. copyNode and
 * copyEdge note each original before delegating. postCopy then writes the pairs, choosing the maps
 * and the direction by whether the evaluator's graph is the copy source, the copy target or
 * neither. preCopy creates the lists that the copy calls append to, and postCopy clears them, so
 * each copy pass must be framed by these two calls.
 */
package app.tables;

import java.util.Map;

final class RecordingGraphMapper
  implements app.util.GraphCopyFactory
{
  private final app.util.GraphCopyFactory delegate;
  private final ModelEvaluator evaluator;
  private app.graph.EdgeList pendingEdges;
  private app.graph.NodeList pendingNodes;
  
  RecordingGraphMapper(ModelEvaluator evaluator, app.util.GraphCopyFactory delegate)
  {
    this.evaluator = evaluator;
    // A null delegate is replaced by a DefaultGraphCopyFactory, so the delegate is never null
    // afterwards.
    this.delegate = (delegate != null ? delegate : createDefaultDelegate());
    
    // The lists stay null until preCopy runs; copyNode and copyEdge rely on preCopy having run
    // first.
    this.pendingEdges = null;
    this.pendingNodes = null;
  }
  
  public app.graph.Model copyNode(app.graph.Context graph, app.graph.Model node)
  {
    // The original is recorded here, and postCopy later finds its copy through fwdnodes.
    this.pendingNodes.add(node);
    return this.delegate.copyNode(graph, node);
  }
  
  public app.graph.Edge copyEdge(app.graph.Context graph, app.graph.Model source, app.graph.Model target, app.graph.Edge edge)
  {
    this.pendingEdges.add(edge);
    return this.delegate.copyEdge(graph, source, target, edge);
  }
  
  public app.graph.Context createGraph()
  {
    return this.delegate.createGraph();
  }
  
  public void preCopy(app.graph.Context source, app.graph.Context target)
  {
    // The delegate's preCopy runs first, and then fresh lists are started for this pass.
    this.delegate.preCopy(source, target);
    
    this.pendingEdges = new app.graph.EdgeList();
    this.pendingNodes = new app.graph.NodeList();
  }
  
  public void postCopy(app.graph.Context source, app.graph.Context target, Map fwdnodes, Map fwdedges)
  {
    // local means copying out of the evaluator's graph, remote means copying into it, and if both
    // are false the copy runs between two other graphs.
    boolean local = ModelEvaluator.getGraph(this.evaluator) == source;
    boolean remote = ModelEvaluator.getGraph(this.evaluator) == target;
    if (!this.pendingNodes.isEmpty())
    {
      if (local)
      {
        // Copying out: the maps come from the target graph, and an original n1 copied to c1 gives
        // fwd(n1)=c1 and bwd(c1)=n1.
        app.graph.NodeMap fwd = (app.graph.NodeMap)ModelEvaluator.getDataMap(this.evaluator, target, ModelEvaluator.nodeForwardKey());
        app.graph.NodeMap bwd = (app.graph.NodeMap)ModelEvaluator.getDataMap(this.evaluator, target, ModelEvaluator.nodeBackwardKey());
        for (app.graph.NodeCursor it = this.pendingNodes.nodes(); it.isValid(); it.advance())
        {
          app.graph.Model key = it.node();
          Object value = fwdnodes.get(key);
          fwd.set(key, value);
          bwd.set(value, key);
          if (GraphObject.debug) {
            return;
          }
        }
      }
      else if (remote)
      {
        // Copying in: the maps come from the source graph and the roles swap, giving fwd(c1)=n1
        // and bwd(n1)=c1 for the original n1 and its copy c1.
        app.graph.NodeMap fwd = (app.graph.NodeMap)ModelEvaluator.getDataMap(this.evaluator, source, ModelEvaluator.nodeForwardKey());
        app.graph.NodeMap bwd = (app.graph.NodeMap)ModelEvaluator.getDataMap(this.evaluator, source, ModelEvaluator.nodeBackwardKey());
        for (app.graph.NodeCursor it = this.pendingNodes.nodes(); it.isValid(); it.advance())
        {
          app.graph.Model key = it.node();
          Object value = fwdnodes.get(key);
          fwd.set(value, key);
          bwd.set(key, value);
          if (GraphObject.debug) {
            return;
          }
        }
      }
      else
      {
        // Between two other graphs: the source graph's backward map gives each original's
        // counterpart, and that counterpart, not the original, is paired with the new copy in the
        // target graph's maps.
        app.graph.DataProvider originals = ModelEvaluator.getDataMap(this.evaluator, source, ModelEvaluator.nodeBackwardKey());
        
        app.graph.NodeMap fwd = (app.graph.NodeMap)ModelEvaluator.getDataMap(this.evaluator, target, ModelEvaluator.nodeForwardKey());
        app.graph.NodeMap bwd = (app.graph.NodeMap)ModelEvaluator.getDataMap(this.evaluator, target, ModelEvaluator.nodeBackwardKey());
        for (app.graph.NodeCursor it = this.pendingNodes.nodes(); it.isValid(); it.advance())
        {
          Object key = originals.get(it.node());
          Object value = fwdnodes.get(it.node());
          fwd.set(key, value);
          bwd.set(value, key);
          if (GraphObject.debug) {
            return;
          }
        }
      }
    }
    // Edges follow the same three cases with the edge maps and fwdedges.
    if (!this.pendingEdges.isEmpty())
    {
      if (local)
      {
        app.graph.EdgeMap fwd = (app.graph.EdgeMap)ModelEvaluator.getDataMap(this.evaluator, target, ModelEvaluator.edgeForwardKey());
        app.graph.EdgeMap bwd = (app.graph.EdgeMap)ModelEvaluator.getDataMap(this.evaluator, target, ModelEvaluator.edgeBackwardKey());
        for (app.graph.EdgeCursor it = this.pendingEdges.edges(); it.isValid(); it.advance())
        {
          app.graph.Edge key = it.edge();
          Object value = fwdedges.get(key);
          fwd.set(key, value);
          bwd.set(value, key);
          if (GraphObject.debug) {
            return;
          }
        }
      }
      else if (remote)
      {
        app.graph.EdgeMap fwd = (app.graph.EdgeMap)ModelEvaluator.getDataMap(this.evaluator, source, ModelEvaluator.edgeForwardKey());
        app.graph.EdgeMap bwd = (app.graph.EdgeMap)ModelEvaluator.getDataMap(this.evaluator, source, ModelEvaluator.edgeBackwardKey());
        for (app.graph.EdgeCursor it = this.pendingEdges.edges(); it.isValid(); it.advance())
        {
          app.graph.Edge key = it.edge();
          Object value = fwdedges.get(key);
          fwd.set(value, key);
          bwd.set(key, value);
          if (GraphObject.debug) {
            return;
          }
        }
      }
      else
      {
        // As for nodes, the source's backward edge map gives the counterpart that is paired with
        // each new edge copy.
        app.graph.EdgeMap originals = (app.graph.EdgeMap)ModelEvaluator.getDataMap(this.evaluator, source, ModelEvaluator.edgeBackwardKey());
        
        app.graph.EdgeMap fwd = (app.graph.EdgeMap)ModelEvaluator.getDataMap(this.evaluator, target, ModelEvaluator.edgeForwardKey());
        app.graph.EdgeMap bwd = (app.graph.EdgeMap)ModelEvaluator.getDataMap(this.evaluator, target, ModelEvaluator.edgeBackwardKey());
        for (app.graph.EdgeCursor it = this.pendingEdges.edges(); it.isValid(); it.advance())
        {
          Object key = originals.get(it.edge());
          Object value = fwdedges.get(it.edge());
          fwd.set(key, value);
          bwd.set(value, key);
          if (GraphObject.debug) {
            return;
          }
        }
      }
    }
    // The lists are dropped before the delegate's postCopy, so another pass needs another preCopy.
    this.pendingNodes = null;
    this.pendingEdges = null;
    this.delegate.postCopy(source, target, fwdnodes, fwdedges);
  }
  
  app.util.GraphCopyFactory getDelegate()
  {
    return this.delegate;
  }
  
  private app.util.GraphCopyFactory createDefaultDelegate()
  {
    return new DefaultGraphCopyFactory();
  }
}
