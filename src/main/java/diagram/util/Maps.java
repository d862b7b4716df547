package diagram.util;

import app.graph.EdgeMap;
import app.graph.NodeMap;

/**
 * Makes the maps of graph elements.
 */
public class Maps {
  public static NodeMap createNodeMap() { return new NodeMap(); }

  public static EdgeMap createEdgeMap() { return new EdgeMap(); }
}
