package app.treeview;

import app.graph.GraphEvent;
import app.graph.GraphListener;

/**
 * A graph listener that makes the owning {@link GroupManager} discard its
 * cached data on certain graph events.
 */
class RefreshListener implements GraphListener {
  private final GroupManager owner;

  RefreshListener(GroupManager owner) {
    this.owner = owner;
  }

  /**
   * Implementation of the {@link GraphListener} interface that invalidates
   * the owner for the event types listed below.
   */
  public void onGraphEvent(GraphEvent event) {
    // Types 2, 4 and 8, and any other type, fall to the default and keep the cached data.
    switch (event.getType()) {
      case 0:
      case 1:
      case 3:
      case 5:
      case 6:
      case 7:
      case 9:
      case 10:
      case 11:
        GroupManager.invalidate(owner);
        break;
      default:
        break;
    }
  }
}
