package app.tables;

import java.util.ArrayList;
import java.util.Iterator;

import app.graph.EdgeCursor;
import app.graph.NodeCursor;

/**
 * Edges with their bends and labels, then nodes with their ports and labels, each in graph order.
 */
public class DefaultElementOrder implements ElementOrder {
  private final int kinds;

  public DefaultElementOrder() {
    this(~0);
  }

  /** An order of only the given kinds of elements. */
  DefaultElementOrder(int kinds) {
    this.kinds = kinds;
  }

  public Iterator createIterator(NodeRealizer graph, int types) {
    types &= kinds;
    ArrayList list = new ArrayList();
    for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
      Element e = graph.getEdgeRealizer(c.edge());
      if ((types & 0x2) != 0) {
        list.add(e);
      }
      if ((types & 0x4) != 0) {
        list.addAll(e.handles);
      }
      if ((types & 0x8) != 0) {
        list.addAll(e.labels);
      }
    }
    for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
      GraphObject r = graph.getRealizer(c.node());
      if ((types & 0x1) != 0) {
        list.add(r);
      }
      if ((types & 0x40) != 0) {
        list.addAll(r.ports);
      }
      if ((types & 0x10) != 0) {
        list.addAll(r.labels);
      }
    }
    return list.iterator();
  }
}
