package app.graph;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A directed graph: nodes and edges in creation order with their indices, data providers
 * registered by key, and listeners told of each change (see {@link GraphEvent} for the types).
 */
public class Context {
  private final ArrayList nodes = new ArrayList();
  private final ArrayList edges = new ArrayList();
  private final ArrayList listeners = new ArrayList();
  private final HashMap dataProviders = new HashMap();

  public Model createNode() {
    Model node = new Model(this);
    node.index = nodes.size();
    nodes.add(node);
    fireGraphEvent(0, node);
    return node;
  }

  public Edge createEdge(Model source, Model target) {
    Edge edge = new Edge(this, source, target);
    edge.index = edges.size();
    edges.add(edge);
    source.outEdges.add(edge);
    target.inEdges.add(edge);
    fireGraphEvent(1, edge);
    return edge;
  }

  /** Removes the node with its edges; listeners hear of it before (2) and after (3). */
  public void removeNode(Model node) {
    fireGraphEvent(2, node);
    for (EdgeCursor cursor = node.edges(); cursor.ok(); cursor.next()) {
      if (cursor.edge().graph == this) {
        removeEdge(cursor.edge());
      }
    }
    nodes.remove(node.index);
    for (int i = node.index; i < nodes.size(); i++) {
      ((Model) nodes.get(i)).index = i;
    }
    node.graph = null;
    fireGraphEvent(3, node);
  }

  public void removeEdge(Edge edge) {
    fireGraphEvent(4, edge);
    edge.source.outEdges.remove(edge);
    edge.target.inEdges.remove(edge);
    edges.remove(edge.index);
    for (int i = edge.index; i < edges.size(); i++) {
      ((Edge) edges.get(i)).index = i;
    }
    edge.graph = null;
    fireGraphEvent(5, edge);
  }

  /** Gives the edge new ends; listeners hear of it before (8) and after (9). */
  public void changeEdge(Edge edge, Model source, Model target) {
    fireGraphEvent(8, edge);
    edge.source.outEdges.remove(edge);
    edge.target.inEdges.remove(edge);
    edge.source = source;
    edge.target = target;
    source.outEdges.add(edge);
    target.inEdges.add(edge);
    fireGraphEvent(9, edge);
  }

  public void reverseEdge(Edge edge) {
    changeEdge(edge, edge.target, edge.source);
  }

  /**
   * Moves the nodes to the target graph with the edges among them; their edges to nodes left here
   * are removed. Listeners of the target hear of it (10), then those of this graph (11).
   */
  public void moveSubgraph(NodeList moved, Context target) {
    for (NodeCursor c = moved.cursor(); c.ok(); c.next()) {
      for (EdgeCursor e = c.node().edges(); e.ok(); e.next()) {
        if (e.edge().graph == this && !moved.contains(e.edge().opposite(c.node()))) {
          removeEdge(e.edge());
        }
      }
    }
    for (NodeCursor c = moved.cursor(); c.ok(); c.next()) {
      for (EdgeCursor e = c.node().edges(); e.ok(); e.next()) {
        if (e.edge().graph == this) {
          edges.remove(e.edge());
          e.edge().graph = target;
          target.edges.add(e.edge());
        }
      }
      nodes.remove(c.node());
      c.node().graph = target;
      target.nodes.add(c.node());
    }
    reindex();
    target.reindex();
    target.fireGraphEvent(10, moved);
    fireGraphEvent(11, moved);
  }

  private void reindex() {
    for (int i = 0; i < nodes.size(); i++) {
      ((Model) nodes.get(i)).index = i;
    }
    for (int i = 0; i < edges.size(); i++) {
      ((Edge) edges.get(i)).index = i;
    }
  }

  /** Opens a batch of changes (12); listeners may hold their work until it closes (13). */
  public void firePreEvent() { fireGraphEvent(12, null); }

  public void firePostEvent() { fireGraphEvent(13, null); }

  public boolean contains(Model node) { return node.graph == this; }

  public int nodeCount() { return nodes.size(); }

  public int edgeCount() { return edges.size(); }

  public NodeCursor nodes() { return new ArrayCursor(nodes.toArray()); }

  public Container.Cursor cursor() { return new Container.Cursor(nodes.toArray()); }

  public EdgeCursor edges() { return new ArrayCursor(edges.toArray()); }

  public Model[] getNodeArray() { return (Model[]) nodes.toArray(new Model[nodes.size()]); }

  public void addDataProvider(Object key, DataProvider provider) { dataProviders.put(key, provider); }

  public DataProvider getDataProvider(Object key) { return (DataProvider) dataProviders.get(key); }

  public void removeDataProvider(Object key) { dataProviders.remove(key); }

  public void addGraphListener(GraphListener listener) { listeners.add(listener); }

  public void removeGraphListener(GraphListener listener) { listeners.remove(listener); }

  protected void fireGraphEvent(int type, Object data) {
    GraphEvent event = new GraphEvent(this, type, data);
    Object[] snapshot = listeners.toArray();
    for (int i = 0; i < snapshot.length; i++) {
      ((GraphListener) snapshot[i]).onGraphEvent(event);
    }
  }
}
