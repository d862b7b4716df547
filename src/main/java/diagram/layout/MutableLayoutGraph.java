/*
 * Stores ports per node and bends per edge in two hash maps filled by the setters; each getter
 * falls back to a fresh empty array, so a node or edge with no entry, or with null stored, reads
 * as having none.
 */
package diagram.layout;

import app.graph.Edge;
import app.graph.Model;
import java.util.HashMap;

/**
 * A layout graph whose ports and bends are set from outside.
 */
public class MutableLayoutGraph extends LayoutGraph {
  private final HashMap ports = new HashMap();
  private final HashMap bends = new HashMap();

  public Port[] getPorts(Model node) {
    Port[] result = (Port[]) ports.get(node);
    return result != null ? result : new Port[0];
  }

  public Bend[] getBends(Object edge) {
    Bend[] result = (Bend[]) bends.get(edge);
    return result != null ? result : new Bend[0];
  }

  public Port[] getNodePorts(Model node) { return getPorts(node); }

  /**
   * Stores the given array itself, not a copy.
   */
  public void setNodePorts(Model node, Port[] nodePorts) { ports.put(node, nodePorts); }

  public Bend[] getEdgeBends(Edge edge) { return getBends(edge); }

  public void setEdgeBends(Edge edge, Bend[] edgeBends) { bends.put(edge, edgeBends); }
}
