package app.tables;

import app.graph.Model;

/**
 * Puts its node into the traversal's pending list once that is empty.
 */
final class NodeTask implements NodeCondition {
  private final NodeTraversal owner;
  private final Model node;

  NodeTask(NodeTraversal owner, Model node) {
    this.owner = owner;
    this.node = node;
  }

  public boolean isSatisfied() {
    if (!owner.pending.isEmpty()) {
      return false;
    }
    owner.pending.add(node);
    return true;
  }
}
