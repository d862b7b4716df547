package app.treeview;

import app.graph.Context;
import app.graph.Model;
import app.tables.NodeRealizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A Swing tree model of a {@link GroupManager}'s hierarchy: the root graph is the root and the
 * children of a group node are the nodes of its inner graph. It follows the manager's events.
 */
public class GroupTreeModel implements TreeModel {
  final GroupManager hierarchy;
  final ArrayList listeners = new ArrayList();
  /** The children of each tree node as the listeners last heard of them. */
  final HashMap collapsed = new HashMap();
  /** Orders the children when sorted; a change may then move a node. */
  private final Comparator order;

  public GroupTreeModel(GroupManager hierarchy) {
    this(hierarchy, false);
  }

  /** Sorted, the children go by their realizers' sort keys, or by their text. */
  public GroupTreeModel(GroupManager hierarchy, boolean sorted) {
    this.hierarchy = hierarchy;
    order = !sorted ? null : hierarchy.rootContext() instanceof NodeRealizer
        ? (Comparator) new NodeComparator() : new ToStringComparator();
    refresh();
    hierarchy.addGraphChangeListener(new GroupTreeModelListener(this, null));
  }

  public Object getRoot() { return hierarchy.rootContext(); }

  public Object getChild(Object parent, int index) { return childrenOf(parent).get(index); }

  public int getChildCount(Object parent) { return childrenOf(parent).size(); }

  public boolean isLeaf(Object node) {
    return node instanceof Model && !hierarchy.hasInnerGraph((Model) node);
  }

  /** The tree shows the nodes themselves, so there is nothing to edit. */
  public void valueForPathChanged(TreePath path, Object newValue) {
  }

  public int getIndexOfChild(Object parent, Object child) { return childrenOf(parent).indexOf(child); }

  public void addTreeModelListener(TreeModelListener l) { listeners.add(l); }

  public void removeTreeModelListener(TreeModelListener l) { listeners.remove(l); }

  private ArrayList childrenOf(Object parent) {
    Context g = parent instanceof Model ? hierarchy.getInnerGraph((Model) parent) : (Context) parent;
    ArrayList children = g != null ? new ArrayList(GroupManager.nodesOf(hierarchy, g)) : new ArrayList();
    if (order != null) {
      Collections.sort(children, order);
    }
    return children;
  }

  /** Takes the node out of the children last reported and gives its index there. */
  static int indexOf(GroupTreeModel model, Model node) {
    for (Iterator it = model.collapsed.values().iterator(); it.hasNext();) {
      ArrayList children = (ArrayList) it.next();
      int i = children.indexOf(node);
      if (i >= 0) {
        children.remove(i);
        return i;
      }
    }
    return collapsedIndexOf(model, node);
  }

  /** The node's index among its parent's children now. */
  static int collapsedIndexOf(GroupTreeModel model, Model node) {
    return model.childrenOf(model.parentOf(node)).indexOf(node);
  }

  /** The node's index now, which the children last reported take on. */
  static int insertedIndexOf(GroupTreeModel model, Model node) {
    int index = collapsedIndexOf(model, node);
    Object parent = model.parentOf(node);
    ArrayList children = (ArrayList) model.collapsed.get(parent);
    if (children == null) {
      model.collapsed.put(parent, model.childrenOf(parent));
    } else {
      children.add(Math.min(index, children.size()), node);
    }
    return index;
  }

  private Object parentOf(Model node) {
    Model parent = hierarchy.getParentNode(node);
    return parent != null ? parent : getRoot();
  }

  static boolean isSorted(GroupTreeModel model) { return model.order != null; }

  /** The hierarchy's node lists are read afresh, so the node's new place is found. */
  void updateNode(Model node) {
    GroupManager.invalidate(hierarchy);
  }

  /** The listeners now know the hierarchy as it is. */
  void refresh() {
    collapsed.clear();
    record(getRoot());
  }

  private void record(Object parent) {
    ArrayList children = childrenOf(parent);
    collapsed.put(parent, children);
    for (int i = 0; i < children.size(); i++) {
      if (hierarchy.hasInnerGraph((Model) children.get(i))) {
        record(children.get(i));
      }
    }
  }
}
