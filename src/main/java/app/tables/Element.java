package app.tables;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import app.geom.Point;
import app.graph.Edge;

/**
 * An edge realizer: draws one edge of a realizer graph from its source socket through its bends
 * ({@link Handle}) to its target socket, clipped where it leaves and enters the nodes.
 */
public class Element {
  final ArrayList handles = new ArrayList();
  final ArrayList labels = new ArrayList();
  /** The drawn path, as computePath last built it. */
  GeneralPath outline = new GeneralPath();
  Overlay sourceSocket = new Overlay();
  Overlay targetSocket = new Overlay();
  Edge edge;
  boolean selected;
  private boolean legacyEdges;
  private final Point2D.Double sourceEnd = new Point2D.Double();
  private final Point2D.Double targetEnd = new Point2D.Double();

  public Element() {
  }

  public Element(Element e) {
    for (int i = 0; i < e.handles.size(); i++) {
      Handle h = (Handle) e.handles.get(i);
      handles.add(new Handle(this, h.x, h.y));
    }
    sourceSocket = new Overlay(e.sourceSocket);
    targetSocket = new Overlay(e.targetSocket);
    legacyEdges = e.legacyEdges;
  }

  public Element copy(Element e) { return new Element(e); }

  /** The edge this realizer draws, or null. */
  public Edge getOwner() { return edge; }

  public GraphObject getSource() { return ((NodeRealizer) edge.getGraph()).getRealizer(edge.getSource()); }

  public GraphObject getTarget() { return ((NodeRealizer) edge.getGraph()).getRealizer(edge.getTarget()); }

  public Overlay getSourceSocket() { return sourceSocket; }

  public Overlay getTargetSocket() { return targetSocket; }

  public int labelCount() { return labels.size(); }

  public EdgeLabel getLabel(int i) { return (EdgeLabel) labels.get(i); }

  /** Gives the edge the label; its model places it. */
  public void addLabel(EdgeLabel label) {
    label.owner = this;
    labels.add(label);
  }

  public int getPointCount() { return handles.size(); }

  public boolean isLegacyEdges() { return legacyEdges; }

  public void setLegacyEdges(boolean legacyEdges) { this.legacyEdges = legacyEdges; }

  /** Adds a bend at (x, y): before reference for side 0, else after it; at the end without reference. */
  public Handle addHandle(double x, double y, Handle reference, int side) {
    Handle h = new Handle(this, x, y);
    int i = reference == null ? handles.size() : handles.indexOf(reference) + (side == 0 ? 0 : 1);
    handles.add(i, h);
    refresh();
    return h;
  }

  /** Told after h was moved to (x, y). */
  public void moveHandle(Handle h, double x, double y) {
    refresh();
  }

  /** Drops the bends. */
  public void reset() {
    handles.clear();
    refresh();
  }

  public void clearBends() { reset(); }

  /** Puts the source end at the given offset from the node's centre. */
  public void setSourcePoint(Point p) {
    sourceSocket.dx = p.x;
    sourceSocket.dy = p.y;
    refresh();
  }

  public void setTargetPoint(Point p) {
    targetSocket.dx = p.x;
    targetSocket.dy = p.y;
    refresh();
  }

  /** Brings the drawn path up to date and repaints the graph's views. */
  void refresh() {
    if (edge != null && edge.getGraph() instanceof NodeRealizer) {
      computePath(sourceEnd, targetEnd);
      ((NodeRealizer) edge.getGraph()).updateViews();
    }
  }

  /** The straight line from socket to socket through the bends. */
  GeneralPath polyline() {
    GraphObject s = getSource();
    GraphObject t = getTarget();
    GeneralPath path = new GeneralPath(GeneralPath.WIND_NON_ZERO, handles.size() + 2);
    path.moveTo((float) sourceSocket.getSocketX(s), (float) sourceSocket.getSocketY(s));
    for (int i = 0; i < handles.size(); i++) {
      Handle h = (Handle) handles.get(i);
      path.lineTo((float) h.x, (float) h.y);
    }
    path.lineTo((float) targetSocket.getSocketX(t), (float) targetSocket.getSocketY(t));
    return path;
  }

  /** Builds the drawn path into outline and its two visible ends into p and q. */
  protected byte computePath(Point2D p, Point2D q) {
    return HitTester.clipPath(this, polyline(), outline = new GeneralPath(), p, q);
  }

  public GeneralPath getPath() {
    computePath(sourceEnd, targetEnd);
    return outline;
  }

  /** A selected edge is drawn wider. */
  public void paint(Graphics2D g) {
    Stroke stroke = g.getStroke();
    if (selected) {
      g.setStroke(new BasicStroke(3));
    }
    g.draw(getPath());
    g.setStroke(stroke);
    sourceSocket.paintOverlay(g, getSource());
    targetSocket.paintOverlay(g, getTarget());
  }

  /** Draws only the straight line through the bends. */
  public void paintSloppy(Graphics2D g) {
    g.draw(polyline());
  }

  /** Adds the drawn path's bounds to r; a negative size marks r empty. */
  public void calcBounds(Rectangle r) {
    Rectangle b = getPath().getBounds();
    if (r.width < 0 || r.height < 0) {
      r.setBounds(b);
    } else {
      r.add(b);
    }
  }

  /** Whether (x, y) lies within 3 of the drawn path. */
  public boolean contains(double x, double y) {
    float[] c = PathBuffers.get().coords;
    double lastX = 0;
    double lastY = 0;
    for (PathIterator it = getPath().getPathIterator(null, 1.0); !it.isDone(); it.next()) {
      if (it.currentSegment(c) == PathIterator.SEG_LINETO
          && Line2D.ptSegDist(lastX, lastY, c[0], c[1], x, y) <= 3) {
        return true;
      }
      lastX = c[0];
      lastY = c[1];
    }
    return false;
  }

  public void writeState(ObjectOutputStream stream) throws IOException {
    stream.writeInt(handles.size());
    for (int i = 0; i < handles.size(); i++) {
      Handle h = (Handle) handles.get(i);
      stream.writeDouble(h.x);
      stream.writeDouble(h.y);
    }
  }

  /** Reads the bends into the handles there are, adding or dropping handles to match. */
  public void readState(ObjectInputStream stream) throws IOException, ClassNotFoundException {
    int n = stream.readInt();
    while (handles.size() > n) {
      handles.remove(n);
    }
    for (int i = 0; i < n; i++) {
      double x = stream.readDouble();
      double y = stream.readDouble();
      if (i < handles.size()) {
        Handle h = (Handle) handles.get(i);
        h.x = x;
        h.y = y;
      } else {
        handles.add(new Handle(this, x, y));
      }
    }
  }
}
