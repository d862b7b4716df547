package app.tables;

import java.awt.Graphics2D;
import java.util.ArrayList;

import app.geom.Bounds;
import app.geom.Point;
import app.geom.Size;
import app.graph.Context;
import app.graph.Model;
import app.treeview.Decorator;

/**
 * A node realizer: the box, selection and user data of one node of a realizer graph
 * ({@link NodeRealizer}), and how that node is painted.
 */
public class GraphObject {
  /** A switch that the view classes test; it stays false. */
  public static boolean debug;

  protected double x;
  protected double y;
  protected double width = 30;
  protected double height = 30;
  boolean selected;
  Object data;
  Model node;
  final ArrayList labels = new ArrayList();
  /** The ports ({@link Node}) of this node. */
  final ArrayList ports = new ArrayList();

  public double getX() { return x; }

  public double getY() { return y; }

  public void setFrame(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    repaint();
  }

  public int labelCount() { return labels.size(); }

  public GroupLabelStyle getLabel(int i) { return (GroupLabelStyle) labels.get(i); }

  public int getLabelCount() { return labelCount(); }

  /** The first label, or null. */
  public GroupLabelStyle getLabelStyle() { return labels.isEmpty() ? null : getLabel(0); }

  public double getWidth() { return width; }

  public double getHeight() { return height; }

  /** The group side of this realizer; a plain realizer has none. */
  public Decorator getDecorator() { return null; }

  public NodeLabel getLabel() { return getNodeLabel(); }

  /** The box of the first label as the least size of this node, or null without labels. */
  public NodeLabel getNodeLabel() {
    if (labels.isEmpty()) {
      return null;
    }
    final Bounds b = getLabel(0).getBounds();
    return new NodeLabel() {
      public Size getMinimumSize() { return new Size(b.width, b.height); }

      public Size getMaximumSize() { return new Size(Double.MAX_VALUE, Double.MAX_VALUE); }

      public Point getPosition() { return new Point(b.x, b.y); }
    };
  }

  public boolean isSelected() { return selected; }

  public void setSelected(boolean selected) {
    this.selected = selected;
    repaint();
    if (getGraph() != null) {
      getGraph().fireSelectionEvent(node);
    }
  }

  public Model getNode() { return node; }

  public Model getModel() { return getNode(); }

  /** A realizer of this class for a copy of realizer; a plain one takes its box and data. */
  public GraphObject copy(GraphObject realizer) {
    GraphObject copy = new GraphObject();
    copy.setFrame(realizer.x, realizer.y, realizer.width, realizer.height);
    copy.data = realizer.data;
    return copy;
  }

  public boolean contains(double x, double y) {
    return x >= this.x && x <= this.x + width && y >= this.y && y <= this.y + height;
  }

  public Object getData() { return data; }

  public void setData(Object data) { this.data = data; }

  /** The realizer graph that holds this realizer's node, or null. */
  public NodeRealizer getGraph() {
    Context graph = node != null ? node.getGraph() : null;
    return graph instanceof NodeRealizer ? (NodeRealizer) graph : null;
  }

  public void repaint() {
    NodeRealizer graph = getGraph();
    if (graph != null) {
      graph.updateViews();
    }
  }

  public void paint(Graphics2D g) {
    if (selected) {
      new DefaultNodePainter().paintSelection(this, g);
    } else {
      new DefaultNodePainter().paint(this, g);
    }
  }
}
