package app.treeview;

import app.graph.Model;
import app.graph.NodeList;
import app.tables.NodeRealizer;

/** A realizer graph whose group node g holds a and b; a is a folder holding x. */
public class Hierarchy {
  final NodeRealizer root = new NodeRealizer();
  final GroupManager mgr = new GroupManager(root);
  final Model g = root.createNode();
  final Model a = root.createNode();
  final Model b = root.createNode();
  final Model x;

  public Hierarchy() {
    mgr.convertToGroupNode(g);
    NodeList ab = new NodeList(a);
    ab.add(b);
    root.moveSubgraph(ab, mgr.getInnerGraph(g));
    mgr.convertToFolderNode(a);
    x = mgr.getInnerGraph(a).createNode();
  }
}
