package app.layout;

import app.geom.Point;
import app.graph.Edge;
import diagram.layout.LayoutGraph;
import app.geom.Bounds;
import java.util.List;

/**
 * Bundles edges: the middle of each bundled edge is drawn towards the common middle of all of
 * them, the more the higher the strength (0 leaves the edges straight, 1 makes them meet).
 */
public class EdgeBundling {
  private BundleSettings defaults = new BundleSettings();
  private double strength = 0.99;

  public void setDefaultBundleSettings(BundleSettings settings) { defaults = settings; }

  public void setBundlingStrength(double strength) { this.strength = strength; }

  /** Gives each of the straight edges, when bundled and more than one, a bend at its drawn middle. */
  public void bundle(LayoutGraph graph, List edges) {
    if (!defaults.bundled || edges.size() < 2) {
      return;
    }
    double[][] middles = new double[edges.size()][];
    double x = 0;
    double y = 0;
    for (int i = 0; i < middles.length; i++) {
      Edge edge = (Edge) edges.get(i);
      Bounds s = graph.getRect(edge.source());
      Bounds t = graph.getRect(edge.target());
      middles[i] = new double[] {(s.getX() + t.getX() + (s.getWidth() + t.getWidth()) / 2) / 2,
          (s.getY() + t.getY() + (s.getHeight() + t.getHeight()) / 2) / 2};
      x += middles[i][0] / middles.length;
      y += middles[i][1] / middles.length;
    }
    for (int i = 0; i < middles.length; i++) {
      graph.setRoute((Edge) edges.get(i), new Point[] {new Point(
          middles[i][0] + strength * (x - middles[i][0]), middles[i][1] + strength * (y - middles[i][1]))});
    }
  }
}
