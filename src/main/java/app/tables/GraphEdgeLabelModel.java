package app.tables;

import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Places an edge label along its edge of a realizer graph; the parameter is the share of the way
 * from the source, the middle by default.
 */
public class GraphEdgeLabelModel implements app.layout.EdgeLabelModel {
  public Object getDefaultParameter() { return Double.valueOf(0.5); }

  /** Centres label at its parameter's share of the way along its owner's drawn path. */
  void place(EdgeLabel label) {
    ArrayList points = new ArrayList();
    double length = 0;
    double[] c = new double[6];
    for (PathIterator it = label.owner.getPath().getPathIterator(null, 1.0); !it.isDone(); it.next()) {
      it.currentSegment(c);
      Point2D q = new Point2D.Double(c[0], c[1]);
      length += points.isEmpty() ? 0 : q.distance((Point2D) points.get(points.size() - 1));
      points.add(q);
    }
    double rest = ((Number) label.parameter).doubleValue() * length;
    int i = 1;
    for (; i < points.size() - 1 && rest > distance(points, i); i++) {
      rest -= distance(points, i);
    }
    Point2D p = (Point2D) points.get(i - 1);
    Point2D q = (Point2D) points.get(i);
    double share = p.distance(q) > 0 ? rest / p.distance(q) : 0;
    label.x = p.getX() + share * (q.getX() - p.getX()) - label.width / 2;
    label.y = p.getY() + share * (q.getY() - p.getY()) - label.height / 2;
  }

  private static double distance(ArrayList points, int i) {
    return ((Point2D) points.get(i - 1)).distance((Point2D) points.get(i));
  }
}
