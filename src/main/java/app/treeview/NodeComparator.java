/*
 * Orders nodes by the sort keys their contexts, cast to NodeRealizer, return for them. Both
 * arguments must be Model instances whose keys compare with each other.
 */
package app.treeview;

import app.graph.Model;
import app.tables.NodeRealizer;

import java.util.Comparator;

class NodeComparator implements Comparator {

  public int compare(Object object, Object object2) {
    Model graphModel = (Model)object;
    Model graphModel2 = (Model)object2;
    NodeRealizer n1 = (NodeRealizer)graphModel.getContext();
    NodeRealizer n2 = (NodeRealizer)graphModel2.getContext();
    Comparable key1 = n1.getSortKey(graphModel);
    Comparable key2 = n2.getSortKey(graphModel2);
    return key1.compareTo(key2);
  }
}
