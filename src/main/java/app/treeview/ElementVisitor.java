package app.treeview;

import app.graph.Context;

/**
 * Visits the graphs of a hierarchy.
 */
interface ElementVisitor {
  void visit(Context context);
}
