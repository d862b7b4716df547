package app.tables;

/**
 * The label model of a port's label: its parameter is the index of the port among its node's.
 */
public class PortLabelModel implements app.layout.NodeLabelModel {
  /** The port of node that parameter names, or null. */
  public static Node resolve(GraphObject node, Object parameter) {
    int i = parameter instanceof Integer ? ((Integer) parameter).intValue() : -1;
    return i >= 0 && i < node.ports.size() ? (Node) node.ports.get(i) : null;
  }
}
