package app.tables;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.graph.Context;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.Model;
import app.graph.NodeCursor;
import app.graph.NodeList;

/**
 * The realizer graph: its nodes carry node realizers ({@link GraphObject}) and its edges edge
 * realizers ({@link Element}); the views that show it are repainted when a realizer changes.
 */
public class NodeRealizer extends Context {
  private final HashMap realizers = new HashMap();
  /** The components that show this graph. */
  final ArrayList views = new ArrayList();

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

  public GraphObject getRealizer(Model node) { return (GraphObject) realizers.get(node); }

  public Element getEdgeRealizer(Edge edge) { return (Element) realizers.get(edge); }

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
}
