package app.treeview;

import app.data.AbstractDataProvider;
import app.graph.Context;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.Model;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.graph.NodeMap;
import app.tables.NodeRealizer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * The hierarchy of nested graphs. A group node holds its children in an inner graph, shown (a
 * group) or collapsed (a folder); an edge may stand for one whose actual ends lie in inner graphs.
 * A tree, one tree node per node plus one for the root graph, mirrors the hierarchy with edges
 * from parent to child. Listeners hear of structure changes ({@link GraphChangeEvent}).
 */
public class GroupManager {
  /** Keys of the data providers the manager puts on each of its graphs. */
  public static final Object EXPANDED_KEY = "GroupManager.EXPANDED";
  public static final Object PARENT_KEY = "GroupManager.PARENT";
  public static final Object INSETS_KEY = "GroupManager.INSETS";
  public static final Object ID_KEY = "GroupManager.ID";

  private final Context graph;
  private final Context tree = new Context();
  private final Model rootTreeNode = tree.createNode();
  /** node to tree node, tree node to node, graph to the tree node of its group (or root). */
  private final HashMap treeNodes = new HashMap();
  private final NodeMap graphNodes = new NodeMap();
  private final HashMap graphTreeNodes = new HashMap();
  private final HashMap innerGraphs = new HashMap();
  private final HashMap owners = new HashMap();
  private final HashSet folders = new HashSet();
  /** edge to its actual source and target */
  private final HashMap actualEnds = new HashMap();
  /** graph to its nodes, dropped on each structural change */
  private final HashMap nodeLists = new HashMap();
  private final ArrayList listeners = new ArrayList();
  private final ArrayList edgeListeners = new ArrayList();

  public GroupManager(Context graph) {
    this.graph = graph;
    graphTreeNodes.put(graph, rootTreeNode);
    for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
      Model treeNode = tree.createNode();
      treeNodes.put(c.node(), treeNode);
      graphNodes.set(treeNode, c.node());
      tree.createEdge(rootTreeNode, treeNode);
    }
    register(graph);
    edgeListeners.add(new GraphChangeHandler());
  }

  /** The refresh listener goes first, so the event handler reads fresh node lists. */
  private void register(Context g) {
    g.addDataProvider(GroupManager.class, new AbstractDataProvider() {
      public Object get(Object key) { return GroupManager.this; }
    });
    g.addGraphListener(new RefreshListener(this));
    g.addGraphListener(new GraphEventHandler(this));
    g.addDataProvider(EXPANDED_KEY, new NodeExpandedProvider(this));
    g.addDataProvider(PARENT_KEY, new NodeDataProvider(this));
    g.addDataProvider(INSETS_KEY, new NodeInsetsProvider(new GroupInsetsModel(g)));
    g.addDataProvider(ID_KEY, new IdentityProvider());
  }

  /** The manager of the graph or of the hierarchy it is nested in, or null. */
  public static GroupManager getManager(Context graph) {
    DataProvider manager = graph.getDataProvider(GroupManager.class);
    return manager != null ? (GroupManager) manager.get(graph) : null;
  }

  public static GroupManager forContext(Context graph) { return getManager(graph); }

  public Context getGraph() { return graph; }

  public Context rootContext() { return getGraph(); }

  public boolean isGroupNode(Model node) { return innerGraphs.containsKey(node); }

  public boolean hasInnerGraph(Model node) { return isGroupNode(node); }

  /** A group shows its content, a folder does not. */
  public boolean isExpanded(Model node) { return isGroupNode(node) && !folders.contains(node); }

  public Context getInnerGraph(Model node) { return (Context) innerGraphs.get(node); }

  public Context getGroupContext(Model node) { return getInnerGraph(node); }

  /** The group node whose inner graph this is, or null for the root graph. */
  public Model getOwnerNode(Context g) { return (Model) owners.get(g); }

  public Model getParentNode(Model node) { return getOwnerNode(node.getGraph()); }

  public Object getGroupData(Model node) { return getParentNode(node); }

  /** Whether the node lies inside the ancestor; null stands for the root graph, around all. */
  public boolean isAncestor(Model ancestor, Model node) {
    for (Model p = node != null ? getParentNode(node) : null; p != null; p = getParentNode(p)) {
      if (p == ancestor) {
        return true;
      }
    }
    return ancestor == null && node != null;
  }

  public NodeCursor getChildren(Model node) {
    Context inner = getInnerGraph(node);
    return inner != null ? inner.nodes() : new NodeList().cursor();
  }

  /** The nodes in the group; the root graph's for null. */
  public java.util.Iterator children(Model node) {
    return new NodeList(node != null ? getChildren(node) : graph.nodes()).iterator();
  }

  public boolean hasChildren(Model node) { return getChildren(node).ok(); }

  /** Moves the nodes, all of one group, out into the graph of that group. */
  public void ungroup(NodeList nodes) {
    Model group = nodes.isEmpty() ? null : getParentNode(nodes.firstNode());
    if (group != null) {
      nodes.firstNode().getGraph().moveSubgraph(nodes, group.getGraph());
    }
  }

  public void convertToGroupNode(Model node) { setGroupState(node, true); }

  public void convertToFolderNode(Model node) { setGroupState(node, false); }

  private void setGroupState(Model node, boolean expanded) {
    if (!isGroupNode(node)) {
      Context inner = node.getGraph() instanceof NodeRealizer ? new NodeRealizer() : new Context();
      innerGraphs.put(node, inner);
      owners.put(inner, node);
      graphTreeNodes.put(inner, getTreeNode(this, node));
      register(inner);
    }
    if (expanded) {
      folders.remove(node);
    } else {
      folders.add(node);
    }
    fireStructureEvent(new StructureEvent(this, (byte) 2, node.getGraph(), node));
  }

  /** Makes a group node plain again; what is still inside goes with its inner graph. */
  void demoteGroupNode(Model node) {
    Context inner = getInnerGraph(node);
    if (inner == null) {
      return;
    }
    NodeList inside = new NodeList();
    visit(inner, new NodeRemovalCollector(this, inside));
    for (int i = inside.size() - 1; i >= 0; i--) {
      Model n = (Model) inside.get(i);
      n.getGraph().removeNode(n);
    }
    innerGraphs.remove(node);
    owners.remove(inner);
    graphTreeNodes.remove(inner);
    folders.remove(node);
    inner.removeDataProvider(GroupManager.class);
    fireStructureEvent(new StructureEvent(this, (byte) 2, node.getGraph(), node));
  }

  /** Hands each node of the hierarchy to the listener, a group's content right after the group. */
  public void visit(Listener listener) { visit(graph, listener); }

  /** Hands each node of the graph to the listener, a group's content right after the group. */
  private void visit(Context g, Listener listener) {
    for (NodeCursor c = g.nodes(); c.ok(); c.next()) {
      listener.handle(c.node());
      if (isGroupNode(c.node())) {
        visit(getInnerGraph(c.node()), listener);
      }
    }
  }

  public Object[] pathOf(Object item) { return pathOf(item, false); }

  /**
   * The path from the root graph to the group node of a graph, or to the parent of a node (to the
   * node itself when inclusive).
   */
  public Object[] pathOf(Object item, boolean inclusive) {
    Model node = !(item instanceof Model) ? getOwnerNode((Context) item)
        : inclusive ? (Model) item : getParentNode((Model) item);
    ArrayList path = new ArrayList();
    for (; node != null; node = getParentNode(node)) {
      path.add(0, node);
    }
    path.add(0, graph);
    return path.toArray();
  }

  public Object[] getPathToRoot(Model node) { return pathOf(node); }

  /** The innermost graph that is or holds both graphs. */
  public Context merge(Context a, Context b) {
    for (Context g = a; g != null; g = outer(g)) {
      for (Context h = b; h != null; h = outer(h)) {
        if (g == h) {
          return g;
        }
      }
    }
    return graph;
  }

  private Context outer(Context g) {
    Model owner = getOwnerNode(g);
    return owner != null ? owner.getGraph() : null;
  }

  /** Whether the edge stands for one whose actual ends lie elsewhere, in inner graphs. */
  public boolean isInterEdge(Edge edge) {
    return getSourceNode(edge) != edge.source() || getTargetNode(edge) != edge.target();
  }

  public Model getSourceNode(Edge edge) {
    Model[] ends = (Model[]) actualEnds.get(edge);
    return ends != null ? ends[0] : edge.source();
  }

  public Model getTargetNode(Edge edge) {
    Model[] ends = (Model[]) actualEnds.get(edge);
    return ends != null ? ends[1] : edge.target();
  }

  /**
   * Gives the edge actual ends; in its graph it then runs between the nodes there that are or hold
   * them, and the edge listeners hear of a change.
   */
  public void setEndpoints(Edge edge, Model source, Model target) {
    actualEnds.put(edge, new Model[] {source, target});
    Model oldSource = edge.source();
    Model oldTarget = edge.target();
    Model s = holder(source, edge.getGraph());
    Model t = holder(target, edge.getGraph());
    if (s != oldSource || t != oldTarget) {
      edge.getGraph().changeEdge(edge, s, t);
      for (int i = 0; i < edgeListeners.size(); i++) {
        ((EdgeListener) edgeListeners.get(i)).edgeChanged(edge, true, oldSource, oldTarget);
      }
    }
  }

  public void clearEndpoints(Edge edge) { actualEnds.remove(edge); }

  public boolean isCrossingEdge(Edge edge) { return isInterEdge(edge); }

  public Model getActualSource(Edge edge) { return getSourceNode(edge); }

  public Model getActualTarget(Edge edge) { return getTargetNode(edge); }

  public void setActualEnds(Edge edge, Model source, Model target) { setEndpoints(edge, source, target); }

  private Model holder(Model node, Context g) {
    while (node.getGraph() != g) {
      node = getParentNode(node);
    }
    return node;
  }

  public void addGraphChangeListener(GraphChangeListener listener) { listeners.add(listener); }

  void fireStructureEvent(GraphChangeEvent event) {
    Object[] snapshot = listeners.toArray();
    for (int i = 0; i < snapshot.length; i++) {
      ((GraphChangeListener) snapshot[i]).onGraphChange(event);
    }
  }

  /** Tells the listeners that the nodes of the group are being removed (type 5). */
  void fireNodesRemoved(NodeList nodes, Model group) {
    fireStructureEvent(new StructureEvent(this, (byte) 5, getInnerGraph(group), nodes));
  }

  static NodeList nodesOf(GroupManager m, Context g) {
    NodeList nodes = (NodeList) m.nodeLists.get(g);
    if (nodes == null) {
      m.nodeLists.put(g, nodes = new NodeList(g.nodes()));
    }
    return nodes;
  }

  static void invalidate(GroupManager m) { m.nodeLists.clear(); }

  static Context getTree(GroupManager m) { return m.tree; }

  static Map getTreeNodeMap(GroupManager m) { return m.treeNodes; }

  static Map getGraphTreeNodeMap(GroupManager m) { return m.graphTreeNodes; }

  static NodeMap getNodeMap(GroupManager m) { return m.graphNodes; }

  /** The tree node of a node; of the root graph for null. */
  static Model getTreeNode(GroupManager m, Model node) {
    return node != null ? (Model) m.treeNodes.get(node) : m.rootTreeNode;
  }

  /** The node of a tree node; null for the root graph's. */
  static Model getGraphNode(GroupManager m, Model treeNode) { return m.graphNodes.lookup(treeNode); }

  static Context getGraphOf(GroupManager m, Model node) { return node != null ? node.getGraph() : m.graph; }

  /** The nodes that have tree nodes. */
  static NodeList filterNodes(GroupManager m, NodeList nodes) {
    NodeList known = new NodeList();
    for (NodeCursor c = nodes.cursor(); c.ok(); c.next()) {
      if (m.treeNodes.containsKey(c.node())) {
        known.add(c.node());
      }
    }
    return known;
  }

  /** Hangs the tree node below the new parent; its children, and their edges, come along. */
  static void moveTreeNode(GroupManager m, Model treeNode, Model parent, Edge childEdge,
      boolean withChildren) {
    m.tree.changeEdge(childEdge, parent, treeNode);
  }
}
