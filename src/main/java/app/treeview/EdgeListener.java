package app.treeview;

import app.graph.Edge;
import app.graph.Model;

/**
 * Told after a group manager gave an edge new ends; adjust asks for its bends to be cleared.
 */
interface EdgeListener {
  void edgeChanged(Edge edge, boolean adjust, Model oldSource, Model oldTarget);
}
