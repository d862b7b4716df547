package app.graph;

import java.util.ArrayList;

/**
 * A node: its graph, its index there and its outgoing and incoming edges.
 */
public class Model {
  Context graph;
  int index;
  final ArrayList outEdges = new ArrayList();
  final ArrayList inEdges = new ArrayList();

  protected Model(Context graph) {
    this.graph = graph;
  }

  public Context getGraph() { return graph; }

  public Context getContext() { return getGraph(); }

  public int index() { return index; }

  /** Outgoing plus incoming edges; a self-loop counts twice. */
  public int degree() { return outEdges.size() + inEdges.size(); }

  public int inDegree() { return inEdges.size(); }

  /** The outgoing edges, then the incoming ones. */
  public EdgeCursor edges() {
    ArrayList all = new ArrayList(outEdges);
    all.addAll(inEdges);
    return new ArrayCursor(all.toArray());
  }

  public Edge firstInEdge() { return inEdges.isEmpty() ? null : (Edge) inEdges.get(0); }

  /** An edge from this node to the given one, or null. */
  public Edge edgeTo(Model node) {
    for (int i = 0; i < outEdges.size(); i++) {
      Edge edge = (Edge) outEdges.get(i);
      if (edge.target == node) {
        return edge;
      }
    }
    return null;
  }
}
