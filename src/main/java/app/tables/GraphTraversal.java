package app.tables;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.NoSuchElementException;

import app.graph.Context;
import app.graph.Edge;
import app.graph.NodeCursor;

/**
 * Walks a graph's nodes in order: the visitor sees each node, then its edges into the nodes done
 * before (marked). It iterates what is pending, by default what a CollectingVisitor collects, and
 * stops while something is pending.
 */
class GraphTraversal implements Iterator {
  final ArrayList pending = new ArrayList();
  final BitSet marked = new BitSet();
  private final TraversalVisitor visitor;
  private final NodeCursor nodes;
  private PendingEdgeCheck check;
  private int visits;
  private boolean done;

  GraphTraversal(Context graph, TraversalVisitor visitor) {
    this.visitor = visitor != null ? visitor : new CollectingVisitor(pending);
    this.nodes = graph.nodes();
    this.done = !this.visitor.startTraversal(0);
  }

  void visit(Edge edge) {
    if (visitor.enterEdge(edge.source(), edge, edge.target(), visits)) {
      visitor.leaveEdge(edge.source(), edge, edge.target(), visits);
    }
  }

  public boolean hasNext() {
    while (pending.isEmpty() && !done) {
      if (check != null) {
        if (check.isSatisfied()) {
          check = null;
        }
      } else if (nodes.ok()) {
        visits++;
        visitor.visitNode(nodes.node());
        check = new PendingEdgeCheck(this, nodes.node());
        nodes.next();
      } else {
        done = true;
        visitor.endTraversal(visits);
      }
    }
    return !pending.isEmpty();
  }

  public Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return pending.remove(0);
  }
}
