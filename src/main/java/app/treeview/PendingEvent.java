/*
 * Holds one tree model event with its kind code and later hands it to each listener in a list,
 * picking the callback by that code.
 */
package app.treeview;

import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * A tree model event held during a batch, with its kind: 0 removed, 1 inserted, 2 changed.
 */
class PendingEvent {
  final TreeModelEvent event;
  private final byte kind;

  PendingEvent(TreeModelEvent event, byte kind) {
    this.event = event;
    this.kind = kind;
  }

  void fire(List listeners) {
    // Works on a copy of the listeners, so a listener that adds or removes listeners while it
    // handles the event does not disturb this loop.
    Object[] snapshot = listeners.toArray();
    for (int i = 0; i < snapshot.length; i++) {
      TreeModelListener listener = (TreeModelListener) snapshot[i];
      if (kind == 0) {
        listener.treeNodesRemoved(event);
      } else if (kind == 1) {
        listener.treeNodesInserted(event);
      } else {
        listener.treeNodesChanged(event);
      }
    }
  }
}
