/*
 * Checks that a GraphTreeSelectionModel over the fixture's group manager mirrors realizer
 * selection into tree paths and tree selection back into realizers. It also checks that tree
 * changes stop reaching the graph while synchronizing, and that after dispose neither side follows
 * the other. Inside nested pre/post event batches, selection is applied only when the outermost
 * batch closes, and paths of nodes removed in the meantime are dropped.
 */
package app.treeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.graph.Model;
import app.tables.GraphObject;
import app.tables.NodeRealizer;

import javax.swing.tree.TreePath;

import org.junit.Test;

public class GraphTreeSelectionModelTest extends Hierarchy {
  /**
   * The model reads and writes the selected flag on this realizer, taken from the node's graph
   * cast to NodeRealizer.
   */
  GraphObject realizer(Model node) {
    return ((NodeRealizer) node.getGraph()).getRealizer(node);
  }

  TreePath path(Model node) {
    // Builds the full path from the root, the same shape as the explicit root, g, a, x array
    // checked below.
    return new TreePath(mgr.pathOf(node, true));
  }

  @Test
  public void graphAndTreeSelectionFollowEachOther() {
    realizer(b).setSelected(true);
    GraphTreeSelectionModel model = new GraphTreeSelectionModel(mgr);
    assertTrue(model.isPathSelected(path(b)));
    realizer(x).setSelected(true);
    assertTrue(model.isPathSelected(new TreePath(new Object[] {root, g, a, x})));
    realizer(b).setSelected(false);
    assertFalse(model.isPathSelected(path(b)));
    model.addSelectionPath(path(g));
    assertTrue(realizer(g).isSelected());
    model.removeSelectionPath(path(x));
    assertFalse(realizer(x).isSelected());
    // While synchronizing, tree additions stay in the tree, so a's realizer remains unselected.
    model.setSynchronizing(true);
    model.addSelectionPath(path(a));
    assertFalse(realizer(a).isSelected());
    model.setSynchronizing(false);
    model.dispose();
    realizer(b).setSelected(true);
    model.addSelectionPath(path(x));
    assertFalse(model.isPathSelected(path(b)));
    assertFalse(realizer(x).isSelected());
  }

  @Test
  public void aBatchAppliesItsPathsOnceWithoutStaleOnes() {
    GraphTreeSelectionModel model = new GraphTreeSelectionModel(mgr);
    // Two nested batches: closing the inner one selects nothing, and closing the outer one selects
    // only a and x, because b left the graph before the batch closed.
    root.firePreEvent();
    root.firePreEvent();
    realizer(a).setSelected(true);
    realizer(b).setSelected(true);
    realizer(x).setSelected(true);
    mgr.getInnerGraph(g).removeNode(b);
    root.firePostEvent();
    assertEquals(0, model.getSelectionCount());
    root.firePostEvent();
    assertEquals(2, model.getSelectionCount());
    assertTrue(model.isPathSelected(path(a)) && model.isPathSelected(path(x)));
  }
}
