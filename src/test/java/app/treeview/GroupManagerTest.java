/*
 * Checks GroupManager over the fixture hierarchy: parent, ancestor, child and expansion queries,
 * and the tree nodes that mirror each graph node beneath the tree node for null. It also covers
 * the change events sent to listeners, the cached node lists under RefreshListener, the node data
 * providers, edge endpoint changes and the small icon and opacity helpers. The constructor's
 * listener records every event, so a test can compare a whole sequence of type codes as one
 * string.
 */
package app.treeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Insets;
import app.geom.Point;
import app.graph.Context;
import app.graph.Edge;
import app.graph.GraphEvent;
import app.graph.Model;
import app.graph.NodeList;
import app.tables.Element;
import app.tables.NodeRealizer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import org.junit.Test;

public class GroupManagerTest extends Hierarchy {
  /**
   * Each entry is an event's type code, followed by "r" when the event's scope is the root graph,
   * as in "2r".
   */
  final ArrayList events = new ArrayList();

  public GroupManagerTest() {
    mgr.addGraphChangeListener(new GraphChangeListener() {
      public void onGraphChange(GraphChangeEvent e) {
        events.add(e.getType() + (e.getScope() == root ? "r" : ""));
      }
    });
  }

  Model treeParent(Model node) {
    // In the mirrored tree a node's parent is the source of the first edge entering its tree node.
    return GroupManager.getTreeNode(mgr, node).firstInEdge().source();
  }

  @Test
  public void hierarchyAnswersAsBuiltAndFollowsChanges() {
    assertSame(g, mgr.getParentNode(a));
    assertSame(a, mgr.getParentNode(x));
    // A null ancestor covers every node, while a, being g's child, is not an ancestor of g.
    assertTrue(mgr.isAncestor(g, x) && mgr.isAncestor(null, x) && !mgr.isAncestor(a, g));
    assertEquals(2, new NodeList(mgr.getChildren(g)).size());
    // a is a folder: it counts as a group node but is not expanded.
    assertTrue(mgr.isExpanded(g) && !mgr.isExpanded(a) && mgr.isGroupNode(a));
    assertSame(GroupManager.getTreeNode(mgr, a), treeParent(x));
    assertSame(GroupManager.getTreeNode(mgr, g), treeParent(a));
    // Top-level nodes such as g hang under the tree node kept for null.
    assertSame(GroupManager.getTreeNode(mgr, null), treeParent(g));

    mgr.getInnerGraph(g).removeNode(b);
    // Removing b from g's inner graph reports codes 5 then 1, neither scoped to the root.
    assertEquals("[5, 1]", events.toString());
    Model c = mgr.getInnerGraph(a).createNode();
    assertSame(GroupManager.getTreeNode(mgr, a), treeParent(c));
    mgr.getInnerGraph(a).moveSubgraph(new NodeList(c), mgr.getInnerGraph(g));
    assertSame(GroupManager.getTreeNode(mgr, g), treeParent(c));
    mgr.getInnerGraph(g).moveSubgraph(new NodeList(c), root);
    assertSame(GroupManager.getTreeNode(mgr, null), treeParent(c));
    mgr.getInnerGraph(a).moveSubgraph(new NodeList(x), root);
    assertSame(GroupManager.getTreeNode(mgr, null), treeParent(x));
    // Even an empty batch reports its opening and closing, seen as 10 and 11 in the final
    // sequence.
    root.firePreEvent();
    root.firePostEvent();
    // removing g gives its children to the root graph
    root.removeNode(g);
    assertSame(root, a.getGraph());
    assertNull(mgr.getParentNode(a));
    assertSame(GroupManager.getTreeNode(mgr, null), treeParent(a));
    // Once g is removed, it no longer has a tree node.
    assertNull(GroupManager.getTreeNode(mgr, g));
    // Removing g adds code 3, the same code each of the three moves produced, then 2 and 1 scoped
    // to the root.
    assertEquals("[5, 1, 0, 3, 3, 3, 10, 11, 3, 2r, 1r]", events.toString());
  }

  @Test
  public void refreshListenerKeepsListsOnlyOnTwoFourEight() {
    RefreshListener listener = new RefreshListener(mgr);
    // Sends every type code from 0 to 11 to the listener and compares list identity, so a rebuilt
    // list with equal contents still counts as not kept.
    for (int type = 0; type < 12; type++) {
      NodeList before = GroupManager.nodesOf(mgr, root);
      listener.onGraphEvent(new GraphEvent(root, type, null));
      boolean kept = before == GroupManager.nodesOf(mgr, root);
      assertEquals("type " + type, type == 2 || type == 4 || type == 8, kept);
    }
  }

  @Test
  public void dataProvidersAnswerForTheNodes() {
    Context inner = mgr.getInnerGraph(g);
    // Answers come through each graph's providers: g's expanded flag from the root graph, and a's
    // values from g's inner graph.
    assertTrue(root.getDataProvider(GroupManager.EXPANDED_KEY).getBool(g));
    assertEquals(Boolean.FALSE, inner.getDataProvider(GroupManager.EXPANDED_KEY).get(a));
    assertSame(g, inner.getDataProvider(GroupManager.PARENT_KEY).get(a));
    assertSame(a, inner.getDataProvider(GroupManager.ID_KEY).get(a));
    Insets insets = (Insets) inner.getDataProvider(GroupManager.INSETS_KEY).get(a);
    // a's default realizer reports 15 on all four sides.
    assertTrue(insets.top == 15 && insets.left == 15 && insets.bottom == 15 && insets.right == 15);
    ResizableNode group = new ResizableNode();
    group.setInsets(new Insets(1, 2, 3, 4));
    root.setRealizer(g, group);
    // After g gets a ResizableNode with insets (1, 2, 3, 4), the provider returns that realizer's
    // left inset of 2.
    assertEquals(2, ((Insets) root.getDataProvider(GroupManager.INSETS_KEY).get(g)).left, 0);
  }

  Edge edge(Model s, Model t) {
    // Each test edge starts with one bend at (50, 50) and both end points offset by (4, 4), so the
    // test can see which of them survive a change.
    Edge e = root.createEdge(s, t);
    Element r = new Element();
    root.setRealizer(e, r);
    r.addHandle(50, 50, null, 0);
    r.setSourcePoint(new Point(4, 4));
    r.setTargetPoint(new Point(4, 4));
    return e;
  }

  double sourceDx(Edge e) {
    Element r = root.getRealizer(e);
    // The result is 0 when the socket lies 15 right of the node's x, and 4 when the offset of 4
    // set in edge survives.
    return r.getSourceSocket().getSocketX(r.getSource()) - r.getSource().getX() - 15;
  }

  double targetDx(Edge e) {
    Element r = root.getRealizer(e);
    return r.getTargetSocket().getSocketX(r.getTarget()) - r.getTarget().getX() - 15;
  }

  @Test
  public void changedEndsResetTheirPointsAndClearBendsUnlessNested() {
    Model o = root.createNode();
    Model y = root.createNode();
    Edge plain = edge(y, o);
    // Only the source changes here (y to o): the bend goes, the source point resets to 0 and the
    // target keeps its 4.
    mgr.setEndpoints(plain, o, o);
    assertEquals(0, root.getRealizer(plain).getPointCount());
    assertEquals(0, sourceDx(plain), 0);
    assertEquals(4, targetDx(plain), 0);
    Edge nested = edge(y, o);
    // The graph edge attaches to g, which holds a, which holds x, while getSourceNode still
    // answers x and the edge counts as an inter-edge that keeps its bend.
    mgr.setEndpoints(nested, x, o);
    assertSame(g, nested.source());
    assertSame(x, mgr.getSourceNode(nested));
    assertTrue(mgr.isInterEdge(nested));
    assertEquals(1, root.getRealizer(nested).getPointCount());
    assertEquals(0, sourceDx(nested), 0);
    assertEquals(4, targetDx(nested), 0);
    Edge loop = edge(y, y);
    // Changing a self-loop's target keeps its bend.
    mgr.setEndpoints(loop, y, o);
    assertEquals(1, root.getRealizer(loop).getPointCount());
    Edge kept = edge(o, y);
    root.changeEdge(kept, y, o);
    // Passing false as the second argument leaves the reversed edge's bend in place.
    new GraphChangeHandler().edgeChanged(kept, false, o, y);
    assertEquals(1, root.getRealizer(kept).getPointCount());
  }

  @Test
  public void iconsDrawMinusAndPlusAndOpacityClamps() {
    // The two icons are painted side by side, one at x 0 and one at x 16. Both are black at their
    // centre row and their bottom corner, but only the second is black 3 pixels above the centre,
    // where the first is white: a minus next to a plus.
    BufferedImage image = new BufferedImage(32, 16, BufferedImage.TYPE_INT_RGB);
    new CheckIcon().paintIcon(null, image.getGraphics(), 0, 0);
    new ExpandIcon().paintIcon(null, image.getGraphics(), 16, 0);
    int black = Color.black.getRGB();
    assertEquals(black, image.getRGB(8, 8));
    assertEquals(Color.white.getRGB(), image.getRGB(8, 5));
    assertEquals(black, image.getRGB(24, 8));
    assertEquals(black, image.getRGB(24, 5));
    assertEquals(black, image.getRGB(15, 12));
    assertEquals(black, image.getRGB(31, 12));
    Opacity opacity = new Opacity();
    // Values outside 0 to 1 are clamped, so 1.5 reads back as 1, -0.5 as 0 and 0.25 unchanged.
    opacity.setOpacity(1.5f);
    assertEquals(1, opacity.getOpacity(), 0);
    opacity.setOpacity(-0.5f);
    assertEquals(0, opacity.getOpacity(), 0);
    opacity.setOpacity(0.25f);
    assertEquals(0.25, opacity.getOpacity(), 0);
  }
}
