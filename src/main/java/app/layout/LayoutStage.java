package app.layout;

import app.graph.DataProvider;
import app.graph.EdgeCursor;
import diagram.layout.LayoutGraph;
import java.util.ArrayList;

/**
 * A step that runs around a core layout: it does its part before, after or instead of the core.
 * Its mode is a set of bits that each stage reads as it says.
 */
public abstract class LayoutStage implements Layouter {
  protected Layouter core;
  protected byte mode;

  public void setCore(Layouter core) { this.core = core; }

  public void setMode(byte mode) { this.mode = mode; }

  /** The edges marked true under key, in graph order; none without such marks. */
  public static ArrayList markedEdges(LayoutGraph graph, Object key) {
    ArrayList edges = new ArrayList();
    DataProvider marks = graph.getDataProvider(key);
    for (EdgeCursor c = graph.edges(); marks != null && c.ok(); c.next()) {
      if (marks.getBool(c.edge())) {
        edges.add(c.edge());
      }
    }
    return edges;
  }
}
