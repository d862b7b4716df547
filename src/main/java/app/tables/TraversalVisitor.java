package app.tables;

import app.graph.Edge;
import app.graph.Model;

/**
 * Told of a GraphTraversal's steps; visits counts the nodes visited so far.
 */
interface TraversalVisitor {
  /** Whether the traversal goes ahead. */
  boolean startTraversal(int visits);

  void visitNode(Model v);

  /** Whether the edge is left again (leaveEdge). */
  boolean enterEdge(Model v, Edge e, Model t, int visits);

  void leaveEdge(Model v, Edge e, Model t, int visits);

  void endTraversal(int visits);
}
