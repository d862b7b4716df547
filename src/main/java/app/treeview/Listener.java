package app.treeview;

import app.graph.Model;

/**
 * Handed each node of a visit.
 */
public interface Listener {
  void handle(Model node);
}
