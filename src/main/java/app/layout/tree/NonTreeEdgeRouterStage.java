package app.layout.tree;

import app.geom.Point;
import app.graph.DataProvider;
import app.graph.Edge;
import app.layout.EdgeBundling;
import app.layout.LayoutStage;
import app.layout.Layouter;
import diagram.layout.LayoutGraph;
import java.util.ArrayList;

/**
 * Routes the edges that a tree layout (its core) left out of its tree. The core marks them under
 * NON_TREE_EDGES_KEY; the stage hands the marks to its router under the selection key, the key
 * that router reads. The router is the straight-line one unless another is set.
 */
public class NonTreeEdgeRouterStage extends LayoutStage {
  public static final Object NON_TREE_EDGES_KEY = "NonTreeEdgeRouterStage.NON_TREE_EDGES";

  private Object selectionKey = NON_TREE_EDGES_KEY;
  private final EdgeBundling bundling = new EdgeBundling();
  /** Makes each selected edge straight, then bundles them as the edge bundling says. */
  private final Layouter straightLine = new Layouter() {
    public void doLayout(LayoutGraph graph) {
      ArrayList edges = markedEdges(graph, selectionKey);
      for (int i = 0; i < edges.size(); i++) {
        graph.setRoute((Edge) edges.get(i), new Point[0]);
      }
      bundling.bundle(graph, edges);
    }
  };
  private Layouter router = straightLine;

  public void setRouter(Layouter router) { this.router = router; }

  public void setSelectionKey(Object key) { selectionKey = key; }

  public Layouter getStraightLineRouter() { return straightLine; }

  public EdgeBundling getEdgeBundling() { return bundling; }

  public void doLayout(LayoutGraph graph) {
    core.doLayout(graph);
    DataProvider marks = graph.getDataProvider(NON_TREE_EDGES_KEY);
    if (marks == null) {
      return;
    }
    graph.addDataProvider(selectionKey, marks);
    router.doLayout(graph);
    if (selectionKey != NON_TREE_EDGES_KEY) {
      graph.removeDataProvider(selectionKey);
    }
  }
}
