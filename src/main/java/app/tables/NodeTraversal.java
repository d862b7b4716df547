package app.tables;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import app.graph.Model;
import app.treeview.GroupManager;

/**
 * Iterates the nodes of a hierarchy, each group after its content. Its tasks, a stack whose top
 * runs first, put the next node into pending and stop while it holds one; they resume once it is
 * taken.
 */
class NodeTraversal implements Iterator {
  final GroupManager hierarchy;
  final ArrayList pending;
  final ArrayList tasks = new ArrayList();
  private final Model root;

  NodeTraversal(GroupManager hierarchy) {
    this(hierarchy, null, new ArrayList());
  }

  /** Over the content of the root (all of the hierarchy for null). */
  NodeTraversal(GroupManager hierarchy, Model root, ArrayList pending) {
    this.hierarchy = hierarchy;
    this.root = root;
    this.pending = pending;
    tasks.add(new ElementIterator(this));
  }

  static Model rootOf(NodeTraversal traversal) { return traversal.root; }

  /** Runs the top task while nothing is pending; whether all are done. */
  boolean isSatisfied() {
    while (pending.isEmpty() && !tasks.isEmpty()) {
      Task top = (Task) tasks.get(tasks.size() - 1);
      if (top.isSatisfied()) {
        tasks.remove(top);
      }
    }
    return tasks.isEmpty();
  }

  public boolean hasNext() {
    isSatisfied();
    return !pending.isEmpty();
  }

  public Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    return pending.remove(0);
  }
}
