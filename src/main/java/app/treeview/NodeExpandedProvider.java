package app.treeview;

import app.data.AbstractDataProvider;
import app.graph.Model;

/**
 * A data provider to retrieve the expanded state of a node. This just wraps
 * {@link GroupManager#isExpanded( Model )}.
 */
class NodeExpandedProvider extends AbstractDataProvider {
  private final GroupManager owner;

  NodeExpandedProvider(GroupManager owner) {
    this.owner = owner;
  }

  /**
   * Implementation of the data provider interface that returns the same result
   * as a call to {@link GroupManager#isExpanded(Model)}.
   */
  public boolean getBool(Object dataHolder) {
    return owner.isExpanded((Model)dataHolder);
  }

  /**
   * This implementation returns {@link Boolean#TRUE} if and only if
   * {@link GroupManager#isExpanded(Model)} returns <code>true</code>.
   */
  public Object get(Object dataHolder) {
    // Returns the shared Boolean constants, so the result always agrees with getBool for the same
    // node.
    return owner.isExpanded((Model)dataHolder) ? Boolean.TRUE : Boolean.FALSE;
  }
}
