package app.treeview;

import app.graph.Model;
import app.graph.NodeList;

/**
 * Adds every node it is handed to the list of nodes to be removed.
 */
class NodeRemovalCollector implements Listener {
  private final NodeList nodesToBeRemoved;

  NodeRemovalCollector(final GroupManager owner, final NodeList nodes) {
    nodesToBeRemoved = nodes;
  }

  /**
   * Nodes go into the list passed to the constructor, which the caller owns and reads.
   */
  public void handle(final Model node) {
    nodesToBeRemoved.add(node);
  }
}
