/*
 * Keeps the items in a list in the order added and writes their priorities to the given accessor,
 * while contains and getPriority read through the provider, so they see add and remove only when
 * it views the same data. removeMin scans the whole list each time.
 */
package diagram.util.queue;

import app.graph.DataAccessor;
import app.graph.DataProvider;
import java.util.ArrayList;

/**
 * Items with int priorities, kept in the map handed in. removeMin takes the lowest priority, the
 * earliest added among equals, or null when empty.
 */
public class IntPriorityQueue {
  private final ArrayList items;
  private final DataAccessor store;
  private final DataProvider priorities;

  public IntPriorityQueue(int capacity, DataAccessor store, DataProvider priorities) {
    this.items = new ArrayList(capacity);
    this.store = store;
    this.priorities = priorities;
  }

  public void add(Object item, int priority) {
    items.add(item);
    store.setInt(item, priority);
  }

  public boolean contains(Object item) { return priorities.get(item) != null; }

  public int getPriority(Object item) { return priorities.getInt(item); }

  public void updatePriority(Object item, int priority) { store.setInt(item, priority); }

  public void remove(Object item) {
    items.remove(item);
    // Storing null is what makes contains report false for the item afterwards.
    store.set(item, null);
  }

  public Object removeMin() {
    Object min = null;
    for (int i = 0; i < items.size(); i++) {
      // Strict less-than keeps the first one found on a tie, which is the earliest added item
      // still in the list.
      if (min == null || getPriority(items.get(i)) < getPriority(min)) {
        min = items.get(i);
      }
    }
    if (min != null) {
      remove(min);
    }
    return min;
  }
}
