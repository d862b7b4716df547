/*
 * Tests the balloon layout module through its option handler: routing of the non-tree edges,
 * bundling strength, root policies, default option values and ranges, and the node and edge
 * labelling options. Each test builds a small graph, sets options by name through start, runs the
 * module, then checks node centres, routes and label boxes; the node that keeps the centre it was
 * built with is taken to be the root.
 */
package app.balloon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Model;
import app.layout.EdgeLabelModel;
import app.layout.LayoutEdgeLabelModel;
import app.layout.NodeLabelModel;
import app.layout.tree.BalloonLayout;
import app.tables.DataProvider;
import app.tables.EdgeLabel;
import app.tables.Element;
import app.tables.GraphEdgeLabelModel;
import app.tables.GraphNodeLabelModel;
import app.tables.GraphObject;
import app.tables.GroupLabelStyle;
import app.tables.NodeRealizer;
import app.ui.OptionHandler;
import app.ui.Options;
import app.geom.Bounds;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import javax.swing.ImageIcon;
import org.junit.Test;

public class BalloonLayouterTest {
  /**
   * The graph used by build and by the helpers that read boxes.
   */
  private final NodeRealizer g = new NodeRealizer();
  private final Model[] n = new Model[8];
  private Edge extra;

  /** Chain 0-1-2-3, 3 with children 4..7 (roots: directed 0, centre 2, weighted 3), extra 4-5. */
  private void build() {
    // Nodes are 30 by 30 at x 0, 100, 200 and so on, so node i starts centred at 100i+15, 15.
    for (int i = 0; i < 8; i++) {
      n[i] = g.createNode();
      g.getRealizer(n[i]).setFrame(100 * i, 0, 30, 30);
    }
    for (int i = 1; i < 8; i++) {
      // min(i-1, 3) chains 1, 2 and 3 from 0 and hangs 4 to 7 off 3; for example i 5 gives parent
      // 3.
      g.createEdge(n[Math.min(i - 1, 3)], n[i]);
    }
    // The seven edges above form a tree over the eight nodes, so 4-5 is the one edge outside it
    // whose routing the options steer.
    extra = g.createEdge(n[4], n[5]);
  }

  private static void start(NodeRealizer g, Object... options) {
    BalloonLayouter m = new BalloonLayouter();
    // Options come as name and value pairs; an odd count fails on the missing value.
    for (int i = 0; i < options.length; i += 2) {
      m.getOptionHandler().set((String) options[i], options[i + 1]);
    }
    m.start(g);
  }

  private double[] centre(Model v) {
    Bounds r = g.getRect(v);
    return new double[] {r.getX() + r.getWidth() / 2, r.getY() + r.getHeight() / 2};
  }

  private double length(Edge e) {
    double[] s = centre(e.source()), t = centre(e.target());
    return Math.hypot(s[0] - t[0], s[1] - t[1]);
  }

  /** Children at least minLength from their parents and no two boxes overlapping. */
  private void assertPlaced(int minLength) {
    for (int i = 0; i < 7; i++) {
      assertTrue(length(n[i + 1].firstInEdge()) >= minLength);
    }
    for (int i = 0; i < 8; i++) {
      for (int j = i + 1; j < 8; j++) {
        Bounds a = g.getRect(n[i]), b = g.getRect(n[j]);
        // A fixed 30 by 30 size is used, and Rectangle2D.intersects needs a shared interior, so
        // boxes that only touch pass.
        assertFalse(new java.awt.geom.Rectangle2D.Double(a.getX(), a.getY(), 30, 30)
            .intersects(b.getX(), b.getY(), 30, 30));
      }
    }
  }

  @Test
  public void moduleLaysOutAndRoutesTheExtraEdgeAsChosen() {
    build();
    start(g);
    assertPlaced(40);
    // Each start runs again on the graph as the previous run left it.
    start(g, "ROUTING_STYLE_FOR_NON_TREE_EDGES", "ROUTE_ORTHOGONAL");
    assertPlaced(40);
    Point[] route = g.getRoute(extra);
    double[] p = centre(n[4]);
    // Walks from 4's centre through each bend to 5's centre and checks that every step keeps x or
    // y within 1e-9; with the single bend asserted below the route is an L.
    for (int i = 0; i <= route.length; i++) {
      double[] q = i < route.length ? new double[] {route[i].x, route[i].y} : centre(n[5]);
      assertTrue(Math.abs(p[0] - q[0]) < 1e-9 || Math.abs(p[1] - q[1]) < 1e-9);
      p = q;
    }
    assertEquals(1, route.length);
    start(g, "ROUTING_STYLE_FOR_NON_TREE_EDGES", "ROUTE_STRAIGHTLINE");
    assertEquals(0, g.getRoute(extra).length);
    start(g, "MINIMAL_EDGE_LENGTH", Integer.valueOf(200));
    assertPlaced(200);
    double[] four = centre(n[4]), five = centre(n[5]);
    // Only 5 is selected, so with act on selection only, 4 must keep its exact centre while 5's x
    // changes.
    g.getRealizer(n[5]).setSelected(true);
    start(g, "ACT_ON_SELECTION_ONLY", true);
    assertArrayEquals(four, centre(n[4]), 0);
    assertFalse(five[0] == centre(n[5])[0]);
  }

  @Test
  public void bundledRoutesAreStraightAndPulledTogetherByTheStrength() {
    build();
    // A single bundled edge gets no bend.
    start(g, "ROUTING_STYLE_FOR_NON_TREE_EDGES", "ROUTE_BUNDLED");
    assertEquals(0, g.getRoute(extra).length);
    // 6-7 joins two children of 3, a second non-tree edge beside 4-5.
    Edge other = g.createEdge(n[6], n[7]);
    start(g, "ROUTING_STYLE_FOR_NON_TREE_EDGES", "ROUTE_BUNDLED", "EDGE_BUNDLING_STRENGTH", Double.valueOf(0.75));
    Point a = g.getRoute(extra)[0], b = g.getRoute(other)[0];
    double[] m1 = mid(extra), m2 = mid(other);
    // Strength 0.75 leaves the two first bends a quarter of the midpoint distance apart: midpoints
    // 100 apart give bends 25 apart.
    assertEquals(0.25 * Math.hypot(m1[0] - m2[0], m1[1] - m2[1]), Math.hypot(a.x - b.x, a.y - b.y), 1e-6);
  }

  private double[] mid(Edge e) {
    double[] s = centre(e.source()), t = centre(e.target());
    return new double[] {(s[0] + t[0]) / 2, (s[1] + t[1]) / 2};
  }

  @Test
  public void rootPolicyPicksTheNodeThatStays() {
    // Each policy pairs with the index of the node that must keep its built centre.
    String[] policies = {"DIRECTED_ROOT", "CENTER_ROOT", "WEIGHTED_CENTER_ROOT"};
    int[] roots = {0, 2, 3};
    for (int k = 0; k < 3; k++) {
      // A fresh instance per policy, so no run starts from an earlier layout.
      BalloonLayouterTest t = new BalloonLayouterTest();
      t.build();
      start(t.g, "ROOT_NODE_POLICY", policies[k]);
      for (int i = 0; i < 8; i++) {
        // True only for the root, which stays at 100i+15, 15, for example node 2 at 215, 15; every
        // other node must move.
        assertEquals(i == roots[k], t.centre(t.n[i])[0] == 100 * i + 15 && t.centre(t.n[i])[1] == 15);
      }
    }
  }

  @Test
  public void defaultOptionsFollowAFreshLayout() {
    OptionHandler op = new BalloonLayouter().getOptionHandler();
    BalloonLayout b = new BalloonLayout();
    String G = "GENERAL";
    // Each row holds the option name, its default, its group, and for ranged options the minimum
    // and maximum.
    Object[][] expected = {
      {"ROOT_NODE_POLICY", "DIRECTED_ROOT", G},
      {"ROUTING_STYLE_FOR_NON_TREE_EDGES", "ROUTE_ORGANIC", G},
      {"EDGE_BUNDLING_STRENGTH", 0.99, G, 0.0, 1.0},
      {"ACT_ON_SELECTION_ONLY", false, G},
      {"PREFERRED_CHILD_WEDGE", b.getPreferredChildWedge(), G, 1.0, 359.0},
      {"PREFERRED_ROOT_WEDGE", b.getPreferredRootWedge(), G, 1.0, 360.0},
      {"MINIMAL_EDGE_LENGTH", b.getMinimalEdgeLength(), G, 10.0, 400.0},
      {"COMPACTNESS_FACTOR", b.getCompactnessFactor(), G, 0.1, 0.9},
      {"ALLOW_OVERLAPS", b.isAllowOverlaps(), G},
      {"FROM_SKETCH", b.isFromSketch(), G},
      {"PLACE_CHILDREN_INTERLEAVED", b.getInterleavedMode() == 1, G},
      {"STRAIGHTEN_CHAINS", b.isChainStraighteningMode(), G},
      {"INTEGRATED_EDGE_LABELING", true, "LABELING"},
      {"NODE_LABELING_STYLE", "NODE_LABELING_STYLE_CONSIDER_CURRENT_POSITION", "LABELING"}};
    // The handler's option count must equal the row count, so an added option fails here.
    assertEquals(expected.length, Options.count(op));
    for (int i = 0; i < expected.length; i++) {
      String key = (String) expected[i][0];
      assertEquals(key, expected[i][1], op.get(key));
      // rest is the row after name and default: the group alone, or the group with minimum and
      // maximum, as Options.describe reports them.
      Object[] rest = new Object[expected[i].length - 2];
      System.arraycopy(expected[i], 2, rest, 0, rest.length);
      assertArrayEquals(key, rest, Options.describe(op, key));
    }
    // The bundling strength is enabled only while routing is ROUTE_BUNDLED.
    assertFalse(op.getItem("EDGE_BUNDLING_STRENGTH").isEnabled());
    op.set("ROUTING_STYLE_FOR_NON_TREE_EDGES", "ROUTE_BUNDLED");
    assertTrue(op.getItem("EDGE_BUNDLING_STRENGTH").isEnabled());
    op.set("ROUTING_STYLE_FOR_NON_TREE_EDGES", "ROUTE_ORTHOGONAL");
    assertFalse(op.getItem("EDGE_BUNDLING_STRENGTH").isEnabled());
  }

  @Test
  public void labelModelsAreSwitchedByTheLabelingOptions() {
    final GroupLabelStyle[] nl = {new GroupLabelStyle(), new GroupLabelStyle()};
    final EdgeLabel[] el = {new EdgeLabel(), new EdgeLabel()};
    // Label 0 of each pair gets a model of another type and label 1 one of the graph node or
    // layout edge types, all with parameter p.
    NodeLabelModel otherNode = new NodeLabelModel() {};
    EdgeLabelModel otherEdge = new EdgeLabelModel() {}, layoutEdge = new LayoutEdgeLabelModel();
    GraphNodeLabelModel graphNode = new GraphNodeLabelModel();
    nl[0].setLabelModel(otherNode, "p");
    nl[1].setLabelModel(graphNode, "p");
    el[0].setLabelModel(otherEdge, "p");
    el[1].setLabelModel(layoutEdge, "p");
    Model a = g.createNode(), b = g.createNode();
    // The anonymous realizers hand out the label arrays, so the test reads what the module set on
    // those very labels.
    g.setRealizer(a, new GraphObject() {
      public int labelCount() { return 2; }

      public GroupLabelStyle getLabel(int i) { return nl[i]; }
    });
    g.setRealizer(g.createEdge(a, b), new Element() {
      public int labelCount() { return 2; }

      public EdgeLabel getLabel(int i) { return el[i]; }
    });
    // With edge labelling off and node labelling at its default, both label 0 models stay as they
    // were.
    start(g, "INTEGRATED_EDGE_LABELING", false);
    assertSame(otherNode, nl[0].getLabelModel());
    assertSame(otherEdge, el[0].getLabelModel());
    // Ray-like leaves put node label 0 on a graph node model at the origin and edge label 0 on a
    // graph edge model at 0.5, while the labels already on graphNode and layoutEdge keep them, the
    // edge one keeping p.
    start(g, "NODE_LABELING_STYLE", "NODE_LABELING_STYLE_RAYLIKE_LEAVES");
    assertTrue(nl[0].getLabelModel() instanceof GraphNodeLabelModel);
    assertEquals(Point.ORIGIN, nl[0].getParameter());
    assertTrue(el[0].getLabelModel() instanceof GraphEdgeLabelModel);
    assertEquals(0.5, el[0].getParameter());
    assertSame(graphNode, nl[1].getLabelModel());
    assertSame(layoutEdge, el[1].getLabelModel());
    assertEquals("p", el[1].getParameter());
  }

  private static final String STYLE = "NODE_LABELING_STYLE";
  /**
   * PARENT[i] is node i's parent or -1: root 0 with children 1 to 3, 4 and 5 under 1, 6 under 2,
   * and root 7 with 8 and 9, and 10 and 11 under 8.
   */
  private static final int[] PARENT = {-1, 0, 0, 0, 1, 1, 2, -1, 7, 7, 8, 8};

  /** Two trees of 30x30 nodes in a row, each node with a 100x14 label or an empty one. */
  private static NodeRealizer labelled(int[] parents, boolean labels) {
    NodeRealizer g = new NodeRealizer();
    for (int i = 0; i < parents.length; i++) {
      DataProvider r = new DataProvider();
      g.setRealizer(g.createNode(), r);
      // Nodes start 40 apart in a row, with 10 between boxes.
      r.setFrame(40 * i, 0, 30, 30);
      r.getLabel(0).setIcon(labels ? new ImageIcon(new BufferedImage(100, 14, BufferedImage.TYPE_INT_RGB)) : null);
      if (parents[i] >= 0) {
        // Every parent index is below its child's, so the parent node already exists here.
        g.createEdge(g.getNodeArray()[parents[i]], g.getNodeArray()[i]);
      }
    }
    return g;
  }

  private static Rectangle2D rect(Bounds b) {
    return new Rectangle2D.Double(b.getX(), b.getY(), b.getWidth(), b.getHeight());
  }

  private static Rectangle2D label(NodeRealizer g, int i) {
    return rect(g.getRealizer(g.getNodeArray()[i]).getLabel(0).getBounds());
  }

  /** Whether a node label overlaps another node's box or label. */
  private static boolean overlaps(NodeRealizer g) {
    for (int i = 0; i < g.nodeCount(); i++) {
      for (int j = 0; j < g.nodeCount(); j++) {
        // A label is checked against every other node's box and label, never against its own
        // node's box.
        if (i != j && (label(g, i).intersects(rect(g.getRect(g.getNodeArray()[j]))) || label(g, i).intersects(label(g, j)))) {
          return true;
        }
      }
    }
    return false;
  }

  private static String centres(NodeRealizer g) {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < 12; i++) {
      b.append(rect(g.getRect(g.getNodeArray()[i])).getCenterX()).append(',').append(rect(g.getRect(g.getNodeArray()[i])).getCenterY()).append(' ');
    }
    return b.toString();
  }

  @Test
  public void consideredAndHorizontalLabelsTakeRoomWithTheirNodes() {
    for (String style : new String[] {"NODE_LABELING_STYLE_CONSIDER_CURRENT_POSITION", "NODE_LABELING_STYLE_HORIZONTAL"}) {
      // lone holds two unconnected single-node trees, so the style is also run on trees without
      // edges.
      NodeRealizer g = labelled(PARENT, true), lone = labelled(new int[] {-1, -1}, true);
      start(g, STYLE, style);
      start(lone, STYLE, style);
      assertFalse(style, overlaps(g) || overlaps(lone));
      // Node 3's label model reads null after the run under both styles.
      assertEquals(null, g.getRealizer(g.getNodeArray()[3]).getLabel(0).getLabelModel());
    }
  }

  @Test
  public void withoutNodeLabelingTheLabelsAreIgnored() {
    NodeRealizer g = labelled(PARENT, true), plain = labelled(PARENT, false);
    start(g, STYLE, "NODE_LABELING_STYLE_NONE");
    start(plain);
    // Equal centres with and without labels show that the labels did not change placement, and
    // overlaps confirms they were left to clash.
    assertEquals(centres(plain), centres(g));
    assertTrue(overlaps(g));
    assertEquals(null, g.getRealizer(g.getNodeArray()[3]).getLabel(0).getLabelModel());
  }

  @Test
  public void rayLikeLeafLabelsStandBeyondTheLeafAwayFromItsParent() {
    NodeRealizer g = labelled(PARENT, true);
    start(g, STYLE, "NODE_LABELING_STYLE_RAYLIKE_LEAVES");
    assertFalse(overlaps(g));
    for (int i : new int[] {3, 4, 5, 6, 9, 10, 11}) {
      Rectangle2D leaf = rect(g.getRect(g.getNodeArray()[i])), parent = rect(g.getRect(g.getNodeArray()[PARENT[i]]));
      Rectangle2D l = label(g, i);
      double ux = leaf.getCenterX() - parent.getCenterX(), uy = leaf.getCenterY() - parent.getCenterY();
      double lx = l.getCenterX() - leaf.getCenterX(), ly = l.getCenterY() - leaf.getCenterY();
      // The cross product over the parent-to-leaf length is the label centre's distance from the
      // line through both centres, required to be 0; the positive dot product puts the label on
      // the side away from the parent.
      assertEquals(0, (ux * ly - uy * lx) / Math.hypot(ux, uy), 1e-6);
      assertTrue(ux * lx + uy * ly > 0);
      assertFalse(l.intersects(leaf));
    }
  }

  @Test
  public void integratedEdgeLabelsClearTheEndsOfTheirTreeEdges() {
    for (boolean integrated : new boolean[] {true, false}) {
      NodeRealizer g = labelled(PARENT, false);
      // clear stays true only while no edge label meets its own source or target box.
      boolean clear = true;
      for (app.graph.EdgeCursor c = g.edges(); c.ok(); c.next()) {
        EdgeLabel l = new EdgeLabel();
        l.setIcon(new ImageIcon(new BufferedImage(60, 10, BufferedImage.TYPE_INT_RGB)));
        // Each tree edge gets a 60 by 10 label at share 0.5 of a graph edge model.
        l.setLabelModel(new GraphEdgeLabelModel(), 0.5);
        g.getRealizer(c.edge()).addLabel(l);
      }
      start(g, "INTEGRATED_EDGE_LABELING", integrated);
      for (app.graph.EdgeCursor c = g.edges(); c.ok(); c.next()) {
        Rectangle2D s = rect(g.getRect(c.edge().source())), t = rect(g.getRect(c.edge().target()));
        Rectangle2D l = rect(g.getRealizer(c.edge()).getLabel(0).getBounds());
        double ux = t.getCenterX() - s.getCenterX(), uy = t.getCenterY() - s.getCenterY();
        // The label centre must lie on the line through both end centres, within 1e-3.
        assertEquals(0, (ux * (l.getCenterY() - s.getCenterY()) - uy * (l.getCenterX() - s.getCenterX())) / Math.hypot(ux, uy), 1e-3);
        clear &= !l.intersects(s) && !l.intersects(t);
      }
      // With integrated labelling every label must clear both ends; without it at least one must
      // meet an end.
      assertEquals(integrated, clear);
    }
  }
}
