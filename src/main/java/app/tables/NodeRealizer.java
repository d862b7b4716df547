package app.tables;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.geom.Point;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Context;
import app.graph.EdgeList;
import app.graph.Model;
import app.graph.NodeCursor;
import app.graph.NodeList;
import diagram.layout.Bend;
import diagram.layout.LayoutGraph;
import diagram.layout.Port;
import app.geom.Bounds;

/**
 * The realizer graph: its nodes carry node realizers ({@link GraphObject}) and its edges edge
 * realizers ({@link Element}); the views that show it are repainted when a realizer changes. As a
 * layout graph, its node boxes are the node realizers' frames, its edge routes their bends and its
 * labels theirs.
 */
public class NodeRealizer extends LayoutGraph {
  private final HashMap realizers = new HashMap();
  /** The components that show this graph. */
  final ArrayList views = new ArrayList();
  private final ArrayList selectionListeners = new ArrayList();
  private app.treeview.GroupManager groupManager;

  /** Creates a node with a plain node realizer. */
  public Model createNode() {
    Model node = super.createNode();
    setRealizer(node, new GraphObject());
    return node;
  }

  /** Creates an edge with a plain edge realizer. */
  public Edge createEdge(Model source, Model target) {
    Edge edge = super.createEdge(source, target);
    setRealizer(edge, new Element());
    return edge;
  }

  /** The manager set, else that of the hierarchy the graph is in, or null. */
  public app.treeview.GroupManager getGroupManager() {
    return groupManager != null ? groupManager : app.treeview.GroupManager.getManager(this);
  }

  public void setGroupManager(app.treeview.GroupManager manager) { groupManager = manager; }

  public GraphObject getNodeRealizer(Model node) { return getRealizer(node); }

  public GraphObject getRealizer(Model node) { return (GraphObject) realizers.get(node); }

  public GraphObject getLabelOwner(Model node) { return getRealizer(node); }

  public Element getEdgeRealizer(Edge edge) { return (Element) realizers.get(edge); }

  public Element getRealizer(Edge edge) { return getEdgeRealizer(edge); }

  public boolean isSelected(Model node) { return getRealizer(node).isSelected(); }

  public void addSelectionListener(NodeStyle listener) { selectionListeners.add(listener); }

  public void removeSelectionListener(NodeStyle listener) { selectionListeners.remove(listener); }

  /** Tells the selection listeners that the item's selection changed. */
  void fireSelectionEvent(Object item) {
    SelectionEvent event = new SelectionEvent(this, item);
    Object[] snapshot = selectionListeners.toArray();
    for (int i = 0; i < snapshot.length; i++) {
      ((NodeStyle) snapshot[i]).onGraph2DSelectionEvent(event);
    }
  }

  /** Orders nodes in a sorted tree: the text of the node's user data (none while it is created). */
  public Comparable getSortKey(Model node) {
    GraphObject realizer = getRealizer(node);
    return String.valueOf(realizer != null ? realizer.getData() : null);
  }

  /** Brings the edges' realizers up to date. */
  public void updateEdges(EdgeCursor edges) {
    for (; edges.ok(); edges.next()) {
      Element realizer = getRealizer(edges.edge());
      if (realizer != null) {
        realizer.refresh();
      }
    }
  }

  /** The nodes take their realizers along, and so do the edges among them. */
  public void moveSubgraph(NodeList moved, Context target) {
    if (target instanceof NodeRealizer) {
      HashMap to = ((NodeRealizer) target).realizers;
      for (NodeCursor c = moved.cursor(); c.ok(); c.next()) {
        to.put(c.node(), realizers.remove(c.node()));
        for (EdgeCursor e = c.node().edges(); e.ok(); e.next()) {
          if (moved.contains(e.edge().opposite(c.node())) && realizers.containsKey(e.edge())) {
            to.put(e.edge(), realizers.remove(e.edge()));
          }
        }
      }
    }
    super.moveSubgraph(moved, target);
  }

  public void setRealizer(Model node, GraphObject realizer) {
    realizer.node = node;
    realizers.put(node, realizer);
    updateViews();
  }

  public void setRealizer(Edge edge, Element realizer) {
    realizer.edge = edge;
    realizers.put(edge, realizer);
    realizer.refresh();
  }

  public void setNodeSelected(Model node, boolean selected) { getRealizer(node).setSelected(selected); }

  public void setEdgeSelected(Edge edge, boolean selected) {
    getEdgeRealizer(edge).selected = selected;
    updateViews();
  }

  public void setLabelSelected(GraphLabel label, boolean selected) {
    label.selected = selected;
    updateViews();
  }

  public NodeList selectedNodes() {
    NodeList list = new NodeList();
    for (NodeCursor c = nodes(); c.ok(); c.next()) {
      if (getRealizer(c.node()).isSelected()) {
        list.add(c.node());
      }
    }
    return list;
  }

  public EdgeList selectedEdges() {
    EdgeList list = new EdgeList();
    for (EdgeCursor c = edges(); c.ok(); c.next()) {
      if (getEdgeRealizer(c.edge()).selected) {
        list.add(c.edge());
      }
    }
    return list;
  }

  /** Whether no node, edge, bend, port or label is selected. */
  public boolean isSelectionEmpty() { return !walkSelection(false); }

  public void unselectAll() {
    walkSelection(true);
    updateViews();
  }

  /** Whether any element is selected; unselects each if clear. */
  private boolean walkSelection(boolean clear) {
    boolean any = false;
    for (Iterator it = new DefaultElementOrder().createIterator(this, ~0); it.hasNext();) {
      Object o = it.next();
      if (o instanceof GraphObject) {
        GraphObject r = (GraphObject) o;
        any |= r.selected;
        if (clear && r.selected) {
          r.setSelected(false);
        }
      } else if (o instanceof Element) {
        any |= ((Element) o).selected;
        ((Element) o).selected &= !clear;
      } else if (o instanceof Handle) {
        any |= ((Handle) o).selected;
        ((Handle) o).selected &= !clear;
      } else if (o instanceof Node) {
        any |= ((Node) o).selected;
        ((Node) o).selected &= !clear;
      } else {
        any |= ((GraphLabel) o).selected;
        ((GraphLabel) o).selected &= !clear;
      }
    }
    return any;
  }

  public void updateViews() {
    for (int i = 0; i < views.size(); i++) {
      ((Component) views.get(i)).repaint();
    }
  }

  public Bounds getRect(Model node) {
    GraphObject r = getRealizer(node);
    return new Bounds(r.x, r.y, r.width, r.height);
  }

  /** The smallest rectangle around the node boxes; width and height -1 without nodes. */
  public Rectangle getBox() {
    Rectangle2D box = null;
    for (NodeCursor c = nodes(); c.ok(); c.next()) {
      GraphObject r = getRealizer(c.node());
      Rectangle2D b = new Rectangle2D.Double(r.x, r.y, r.width, r.height);
      if (box == null) {
        box = b;
      } else {
        box.add(b);
      }
    }
    return box != null ? box.getBounds() : new Rectangle(0, 0, -1, -1);
  }

  public void setRect(Model node, Bounds box) {
    getRealizer(node).setFrame(box.getX(), box.getY(), box.getWidth(), box.getHeight());
  }

  /** The realizer graph's ports are its own ({@link Node}), so a layout sees none. */
  public Port[] getPorts(Model node) { return new Port[0]; }

  public Bend[] getBends(Object edge) { return new Bend[0]; }

  public Point[] getRoute(Edge edge) {
    ArrayList handles = getEdgeRealizer(edge).handles;
    Point[] route = new Point[handles.size()];
    for (int i = 0; i < route.length; i++) {
      Handle h = (Handle) handles.get(i);
      route[i] = new Point(h.x, h.y);
    }
    return route;
  }

  public void setRoute(Edge edge, Point[] points) {
    Element realizer = getEdgeRealizer(edge);
    realizer.reset();
    for (int i = 0; i < points.length; i++) {
      realizer.addHandle(points[i].x, points[i].y, null, 1);
    }
  }

  public Bounds[] getLabelBoxes(Model node) {
    GraphObject r = getRealizer(node);
    Bounds[] boxes = new Bounds[r.labelCount()];
    for (int i = 0; i < boxes.length; i++) {
      boxes[i] = r.getLabel(i).getBounds();
    }
    return boxes;
  }

  /** Only a label with a {@link GraphNodeLabelModel} takes an offset. */
  public void setLabelOffset(Model node, int i, Point offset) {
    GroupLabelStyle label = getRealizer(node).getLabel(i);
    if (label.getLabelModel() instanceof GraphNodeLabelModel) {
      label.parameter = offset;
    }
  }

  /** The labels with a {@link GraphEdgeLabelModel}. */
  public double[][] getEdgeLabelShares(Edge edge) {
    Element r = getEdgeRealizer(edge);
    ArrayList shares = new ArrayList();
    for (int i = 0; i < r.labelCount(); i++) {
      EdgeLabel l = r.getLabel(i);
      if (l.getLabelModel() instanceof GraphEdgeLabelModel) {
        shares.add(new double[] {l.width, l.height, ((Number) l.parameter).doubleValue()});
      }
    }
    return (double[][]) shares.toArray(new double[shares.size()][]);
  }
}
