package app.layout.routing.orthogonal;

import app.geom.Point;
import app.graph.Edge;
import app.graph.NodeCursor;
import app.layout.LayoutStage;
import app.layout.Layouter;
import diagram.layout.LayoutGraph;
import app.geom.Bounds;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Stand-in for an orthogonal edge router: it routes each edge marked under its selection key from
 * its source's centre to its target's with one bend, first horizontal then vertical, or, when it
 * minimizes crossings and that crosses fewer other nodes' boxes, first vertical. It keeps the
 * routing style but draws every style the same way.
 */
public class OrthogonalRouter implements Layouter {
  private static final Object SELECTION_KEY = "OrthogonalRouter.SELECTED_EDGES";
  private boolean minimizeCrossings;
  private byte routingStyle;

  public Object getSelectionKey() { return SELECTION_KEY; }

  public void setMinimizeCrossings(boolean minimize) { minimizeCrossings = minimize; }

  public void setRoutingStyle(byte style) { routingStyle = style; }

  public void doLayout(LayoutGraph graph) {
    ArrayList edges = LayoutStage.markedEdges(graph, SELECTION_KEY);
    for (int i = 0; i < edges.size(); i++) {
      Edge edge = (Edge) edges.get(i);
      Bounds s = graph.getRect(edge.source());
      Bounds t = graph.getRect(edge.target());
      double sx = s.getX() + s.getWidth() / 2;
      double sy = s.getY() + s.getHeight() / 2;
      double tx = t.getX() + t.getWidth() / 2;
      double ty = t.getY() + t.getHeight() / 2;
      Point bend = new Point(tx, sy);
      if (minimizeCrossings && crossings(graph, edge, sx, sy, sx, ty, tx, ty) < crossings(graph, edge, sx, sy, tx, sy, tx, ty)) {
        bend = new Point(sx, ty);
      }
      graph.setRoute(edge, sx == tx || sy == ty ? new Point[0] : new Point[] {bend});
    }
  }

  /** How many boxes of nodes other than the edge's ends the two segments through (bx, by) cross. */
  private static int crossings(LayoutGraph graph, Edge edge, double sx, double sy, double bx, double by,
      double tx, double ty) {
    int count = 0;
    for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
      Bounds r = graph.getRect(c.node());
      Rectangle2D box = new Rectangle2D.Double(r.getX(), r.getY(), r.getWidth(), r.getHeight());
      if (c.node() != edge.source() && c.node() != edge.target()
          && (new Line2D.Double(sx, sy, bx, by).intersects(box) || new Line2D.Double(bx, by, tx, ty).intersects(box))) {
        count++;
      }
    }
    return count;
  }
}
