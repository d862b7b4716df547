package app.tables;

import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * The value of a tick cell: the lines added since the last reset, and the bounds that every path
 * drawn through clip is cut to.
 */
public class TickModel {
  private final Rectangle2D.Double bounds = new Rectangle2D.Double();
  private final ArrayList lines = new ArrayList();

  public void setBounds(double x, double y, double w, double h) {
    bounds.setRect(x, y, w, h);
  }

  public void reset() {
    lines.clear();
  }

  public int size() {
    return lines.size();
  }

  public void addLine(double x1, double y1, double x2, double y2) {
    lines.add(new Line2D.Double(x1, y1, x2, y2));
  }

  /** Cuts each segment of a flattened path to the bounds; each kept piece becomes a path of its own. */
  public PathIterator clip(PathIterator pi) {
    Path2D.Double out = new Path2D.Double();
    double[] c = new double[6];
    double x = 0, y = 0, mx = 0, my = 0;
    for (; !pi.isDone(); pi.next()) {
      int type = pi.currentSegment(c);
      if (type == PathIterator.SEG_MOVETO) {
        x = mx = c[0];
        y = my = c[1];
        continue;
      }
      if (type == PathIterator.SEG_CLOSE) {
        c[0] = mx;
        c[1] = my;
      }
      clip(out, x, y, c[0], c[1]);
      x = c[0];
      y = c[1];
    }
    return out.getPathIterator(null);
  }

  // Liang-Barsky: t0..t1 is the part of the segment inside the bounds.
  private void clip(Path2D out, double x1, double y1, double x2, double y2) {
    double dx = x2 - x1, dy = y2 - y1, t0 = 0, t1 = 1;
    double[] p = {-dx, dx, -dy, dy};
    double[] q = {x1 - bounds.x, bounds.getMaxX() - x1, y1 - bounds.y, bounds.getMaxY() - y1};
    for (int i = 0; i < 4; i++) {
      if (p[i] == 0) {
        if (q[i] < 0) return;
      } else if (p[i] < 0) {
        t0 = Math.max(t0, q[i] / p[i]);
      } else {
        t1 = Math.min(t1, q[i] / p[i]);
      }
    }
    if (t0 <= t1) {
      out.moveTo(x1 + t0 * dx, y1 + t0 * dy);
      out.lineTo(x1 + t1 * dx, y1 + t1 * dy);
    }
  }
}
