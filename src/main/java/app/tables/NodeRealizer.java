package app.tables;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;

import app.graph.Context;
import app.graph.Edge;
import app.graph.Model;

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

  public GraphObject getRealizer(Model node) { return (GraphObject) realizers.get(node); }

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

  public void updateViews() {
    for (int i = 0; i < views.size(); i++) {
      ((Component) views.get(i)).repaint();
    }
  }
}
