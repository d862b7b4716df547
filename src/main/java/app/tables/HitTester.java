package app.tables;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Hit tests of realizers.
 */
public interface HitTester extends b.f.jd {
  /** Whether (x, y) hits the node; by default its box. */
  default boolean isHit(GraphObject node, double x, double y) {
    return node.x <= x && x <= node.x + node.width && node.y <= y && y <= node.y + node.height;
  }

  /**
   * Writes into out the part of path from where it leaves the box of e's source node to where it
   * enters the box of its target node, and the ends of that part into p and q. Returns how many
   * ends were clipped (0 to 2).
   */
  static byte clipPath(Element e, GeneralPath path, GeneralPath out, Point2D p, Point2D q) {
    ArrayList points = new ArrayList();
    float[] c = PathBuffers.get().coords;
    for (PathIterator it = path.getPathIterator(null, 1.0); !it.isDone(); it.next()) {
      it.currentSegment(c);
      points.add(new Point2D.Double(c[0], c[1]));
    }
    Rectangle2D s = box(e.getSource());
    Rectangle2D t = box(e.getTarget());
    int n = points.size();
    int first = 0;
    while (first + 2 < n && s.contains((Point2D) points.get(first + 1))) {
      first++;
    }
    int last = n - 1;
    while (last - 2 > first && t.contains((Point2D) points.get(last - 1))) {
      last--;
    }
    byte clipped = 0;
    p.setLocation((Point2D) points.get(first));
    if (s.contains(p)) {
      border(s, p, (Point2D) points.get(first + 1));
      clipped++;
    }
    q.setLocation((Point2D) points.get(last));
    if (t.contains(q)) {
      border(t, q, (Point2D) points.get(last - 1));
      clipped++;
    }
    out.moveTo((float) p.getX(), (float) p.getY());
    for (int i = first + 1; i < last; i++) {
      Point2D point = (Point2D) points.get(i);
      out.lineTo((float) point.getX(), (float) point.getY());
    }
    out.lineTo((float) q.getX(), (float) q.getY());
    return clipped;
  }

  private static Rectangle2D box(GraphObject node) {
    return new Rectangle2D.Double(node.x, node.y, node.width, node.height);
  }

  /** Moves p, inside box, towards the point outside until it stands on the box's border. */
  private static void border(Rectangle2D box, Point2D p, Point2D outside) {
    double ox = outside.getX();
    double oy = outside.getY();
    for (int i = 0; i < 32; i++) {
      double mx = (p.getX() + ox) / 2;
      double my = (p.getY() + oy) / 2;
      if (box.contains(mx, my)) {
        p.setLocation(mx, my);
      } else {
        ox = mx;
        oy = my;
      }
    }
    p.setLocation(ox, oy);
  }
}
