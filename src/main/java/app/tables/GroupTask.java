package app.tables;

import app.graph.Model;

/**
 * Walks the content of a group node into the traversal's pending list.
 */
final class GroupTask implements NodeCondition {
  private final NodeTraversal content;

  GroupTask(NodeTraversal owner, Model group) {
    content = new NodeTraversal(owner.hierarchy, group, owner.pending);
  }

  public boolean isSatisfied() { return content.isSatisfied(); }
}
