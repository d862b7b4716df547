/*
 * Tests that GroupTreeModel presents the group hierarchy as a Swing tree and reports graph changes
 * to TreeModelListeners. Each event is recorded as C, I, R or S for changed, inserted, removed or
 * structure, then its path in the letters r, g, a, then any child indices. Changes made inside
 * pre/post batches are held until the outermost batch closes, and are then replayed or merged into
 * one structure event.
 */
package app.treeview;

import static org.junit.Assert.assertEquals;

import app.graph.Context;
import app.graph.Model;
import app.graph.NodeList;

import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

import org.junit.Test;

public class GroupTreeModelTest extends Hierarchy {
  final GroupTreeModel model = new GroupTreeModel(mgr);
  final ArrayList heard = new ArrayList();

  public GroupTreeModelTest() {
    model.addTreeModelListener(new TreeModelListener() {
      public void treeNodesChanged(TreeModelEvent e) { add("C", e); }
      public void treeNodesInserted(TreeModelEvent e) { add("I", e); }
      public void treeNodesRemoved(TreeModelEvent e) { add("R", e); }
      public void treeStructureChanged(TreeModelEvent e) { add("S", e); }
    });
  }

  void add(String kind, TreeModelEvent e) {
    String path = "";
    for (int i = 0; i < e.getPath().length; i++) {
      Object item = e.getPath()[i];
      // "?" stands for any path element other than root, g or a.
      path += item == g ? "g" : item == a ? "a" : item == root ? "r" : "?";
    }
    heard.add(kind + path + (e.getChildIndices() != null ? Arrays.toString(e.getChildIndices()) : ""));
  }

  @Test
  public void changesReachTheListenersAtTheirPaths() {
    assertEquals(2, model.getChildCount(g));
    assertEquals(x, model.getChild(a, 0));
    Context inner = mgr.getInnerGraph(g);
    Model c = inner.createNode();
    inner.removeNode(b);
    mgr.convertToGroupNode(a);
    inner.moveSubgraph(new NodeList(a), root);
    // Adding c inserts at index 2 under g, removing b removes index 1 and converting a changes
    // index 0. Moving a to the root removes it from g at 0 and inserts it at root index 1, and x
    // is reported as inserted under a.
    assertEquals("[Irg[2], Rrg[1], Crg[0], Rrg[0], Ir[1], Ira[0]]", heard.toString());
    assertEquals(a, model.getChild(root, 1));
    assertEquals(x, model.getChild(a, 0));
  }

  @Test
  public void heldEventsAreReplayedOrMergedWhenTheBatchCloses() {
    Context inner = mgr.getInnerGraph(g);
    root.firePreEvent();
    inner.createNode();
    root.firePostEvent();
    assertEquals("[Irg[2]]", heard.toString());
    heard.clear();
    root.firePreEvent();
    root.firePreEvent();
    mgr.getInnerGraph(a).createNode();
    mgr.getInnerGraph(a).createNode();
    root.firePostEvent();
    // Closing the inner batch sends nothing; only the outer close reports the two additions to a,
    // as one structure change on the path r, g.
    assertEquals(0, heard.size());
    root.firePostEvent();
    assertEquals("[Srg[]]", heard.toString());
    heard.clear();
    root.firePreEvent();
    for (int i = 0; i < 501; i++) {
      inner.createNode();
    }
    root.firePostEvent();
    // 501 additions in one batch become one structure change at the root, and g then holds a, b,
    // the node from the first batch and 501 more: 504.
    assertEquals("[Sr[]]", heard.toString());
    assertEquals(504, model.getChildCount(g));
  }
}
