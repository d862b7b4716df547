package app.treeview;

import app.data.AbstractDataProvider;
import app.graph.Model;

/**
 * A data provider that provides the variable data valid for a given node. This
 * wraps {@link GroupManager#getGroupData( Model )}.
 */
class NodeDataProvider extends AbstractDataProvider {
	  /**
	   * The group manager that is wrapped by this instance.
	   * @see #get(Object)
	   */
	  private final GroupManager owner;

	  /**
	   * Creates a new instance with the given group manager as data provider.
	   * @param owner The group manager that is to be wrapped.
	   */
	  NodeDataProvider(GroupManager owner) {
	    this.owner = owner;
	  }

	  /**
	   * This implementation returns the result of passing the given node
	   * to the group manager that was configured at the construction of this
	   * instance.
	   * @see GroupManager#getGroupData( Model )
	   */
	  public Object get(Object dataHolder) {
	    // The data holder must be a Model; any other object fails the cast with a
	    // ClassCastException.
	    return owner.getGroupData((Model)dataHolder);
	  }
	}
