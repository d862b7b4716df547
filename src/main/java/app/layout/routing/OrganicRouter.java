package app.layout.routing;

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
 * Stand-in for an organic edge router: it routes each edge marked under ROUTE_EDGE_KEY from its
 * source's centre to its target's, with one bend beside each other node whose box the straight
 * line crosses, in the order the line meets them.
 */
public class OrganicRouter implements Layouter {
  public static final Object ROUTE_EDGE_KEY = "OrganicRouter.ROUTE_EDGE";

  public void doLayout(LayoutGraph graph) {
    ArrayList edges = LayoutStage.markedEdges(graph, ROUTE_EDGE_KEY);
    for (int i = 0; i < edges.size(); i++) {
      Edge edge = (Edge) edges.get(i);
      Bounds s = graph.getRect(edge.source());
      Bounds t = graph.getRect(edge.target());
      Line2D line = new Line2D.Double(s.getX() + s.getWidth() / 2, s.getY() + s.getHeight() / 2,
          t.getX() + t.getWidth() / 2, t.getY() + t.getHeight() / 2);
      double dx = line.getX2() - line.getX1();
      double dy = line.getY2() - line.getY1();
      double length = Math.hypot(dx, dy);
      ArrayList bends = new ArrayList();
      ArrayList order = new ArrayList();
      for (NodeCursor c = graph.nodes(); c.ok() && length > 0; c.next()) {
        Bounds b = graph.getRect(c.node());
        if (c.node() == edge.source() || c.node() == edge.target()
            || !line.intersects(new Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight()))) {
          continue;
        }
        double cx = b.getX() + b.getWidth() / 2 - line.getX1();
        double cy = b.getY() + b.getHeight() / 2 - line.getY1();
        // beside the box, on the line's side away from the box's centre
        double off = ((dx * cy - dy * cx) > 0 ? -1 : 1) * (Math.hypot(b.getWidth(), b.getHeight()) / 2 + 10) / length;
        double along = (cx * dx + cy * dy) / length;
        int at = 0;
        while (at < order.size() && ((Double) order.get(at)).doubleValue() < along) {
          at++;
        }
        order.add(at, Double.valueOf(along));
        bends.add(at, new Point(line.getX1() + cx - dy * off, line.getY1() + cy + dx * off));
      }
      graph.setRoute(edge, (Point[]) bends.toArray(new Point[bends.size()]));
    }
  }
}
