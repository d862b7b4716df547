/*
 * Tests merging of layout graphs whose nodes and edges carry string keys: graphs sharing a key
 * fuse into one, boxes and bends survive, the element factory keeps edge direction, and the tree
 * builder picks which graphs to merge first. The graph helper builds each input from a short token
 * spec, and edges lists a result's edges as sorted key pairs so results compare as strings.
 */
package app.layout.router;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import app.geom.Bounds;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.ItemList;
import app.graph.Model;
import app.graph.NodeCursor;
import app.graph.NodeMap;
import diagram.layout.Bend;
import diagram.layout.LayoutGraph;
import diagram.layout.MutableLayoutGraph;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeSet;
import org.junit.Test;

public class GraphCombinerTest {
  /**
   * Tokens "a" make a node keyed a, tokens "a-b" an edge keyed a-b (and its missing ends). Node a
   * sits at x 0, b at 100, and so on.
   */
  static MutableLayoutGraph graph(String spec) {
    MutableLayoutGraph g = new MutableLayoutGraph();
    NodeMap nodeKeys = new NodeMap();
    EdgeMap edgeKeys = new EdgeMap();
    g.addDataProvider(GraphCombiner.NODE_KEY, nodeKeys);
    g.addDataProvider(GraphCombiner.EDGE_KEY, edgeKeys);
    g.addDataProvider(GraphCombiner.PORT_KEY, new NodeMap());
    g.addDataProvider(GraphCombiner.BEND_KEY, new EdgeMap());
    HashMap nodes = new HashMap();
    for (String token : spec.split(" ")) {
      String[] ends = token.split("-");
      for (String key : ends) {
        // A key seen again reuses its node, so in "a-b b-c" both edges share b; a single-key token
        // only adds a node.
        if (!nodes.containsKey(key)) {
          Model node = g.createNode();
          g.setRect(node, box(key));
          nodeKeys.set(node, key);
          nodes.put(key, node);
        }
      }
      if (ends.length == 2) {
        edgeKeys.set(g.createEdge((Model) nodes.get(ends[0]), (Model) nodes.get(ends[1])), token);
      }
    }
    return g;
  }

  static Bounds box(Object key) {
    // x comes from the first character alone: "c" gives 200, keys with the same first letter get
    // the same box, and digit keys get negative x.
    return new Bounds(100 * (((String) key).charAt(0) - 'a'), 0, 40, 30);
  }

  static ItemList list(Object... items) {
    ItemList list = new ItemList();
    list.addAll(Arrays.asList(items));
    return list;
  }

  /** Each edge as the keys of its source and target. */
  static String edges(LayoutGraph g) {
    // A sorted set makes the string independent of edge order and folds repeated pairs into one.
    TreeSet result = new TreeSet();
    for (EdgeCursor c = g.edges(); c.ok(); c.next()) {
      result.add(g.getDataProvider(GraphCombiner.NODE_KEY).get(c.edge().source()) + "-"
          + g.getDataProvider(GraphCombiner.NODE_KEY).get(c.edge().target()));
    }
    return result.toString();
  }

  @Test
  public void mergesGraphsThatShareNodes() {
    GraphList out = new GraphCombiner().merge(list(graph("a-b"), graph("c-b")));
    // Both inputs hold b, so they fuse into one graph with three nodes and both edges, and the
    // edge layout value is the edge's key.
    assertEquals(1, out.size());
    LayoutGraph merged = out.elementAt(0);
    assertEquals(3, merged.nodeCount());
    assertEquals("[a-b, c-b]", edges(merged));
    // Every box is 40 wide, so the width check holds for whichever node comes first.
    assertEquals(40d, merged.getSize(merged.nodes().node()).width, 0);
    EdgeCursor c = merged.edges();
    assertEquals(merged.getDataProvider(GraphCombiner.EDGE_KEY).get(c.edge()),
        out.getEdgeLayout(c.edge()).getValue());
  }

  private final Bend bend = new Bend();
  private MergeContext context;
  private final BasicElementFactory factory = new BasicElementFactory() {
    public Model createNode(MergeContext c, Object key) {
      // Remembers the context in use when node b is made, for the direction test after the merge.
      context = "b".equals(key) ? c : context;
      return super.createNode(c, key);
    }
  };

  /** Merges [a-b] (the edge with a bend) and [b-c]; context is the one that made b. */
  private LayoutGraph mergeWithBend() {
    MutableLayoutGraph ab = graph("a-b");
    ab.setEdgeBends(ab.edges().edge(), new Bend[] {bend});
    // Only the a-b input carries a bend, and the merged edge must carry that same Bend object.
    return new GraphCombiner(factory, false, 0, true).merge(list(ab, graph("b-c"))).elementAt(0);
  }

  @Test
  public void mergedNodesKeepTheirBoxesAndEdgesTheirBends() {
    LayoutGraph merged = mergeWithBend();
    for (NodeCursor c = merged.nodes(); c.ok(); c.next()) {
      assertEquals(box(merged.getDataProvider(GraphCombiner.NODE_KEY).get(c.node())),
          merged.getRect(c.node()));
    }
    assertArrayEquals(new Bend[] {bend}, merged.getBends(merged.edges().edge()));
  }

  @Test
  public void segmentToAMergedNodeKeepsTheMergedEdgesDirection() {
    mergeWithBend();
    Model dummy = factory.createDummyNode(context, "a-b");
    // The dummy stands for edge a-b; joined to b, it must be the source, so the segment keeps a
    // before b.
    assertSame(dummy, factory.connectNodes(context, dummy, context.getNodeByModel("b"), "a-b", null).source());
  }

  /** The merged graph spans 0 to 340, apart only 2300 to 2440: the wider comes first. */
  @Test
  public void nodeQueueMergesRelatedGraphsAndKeepsTheOthers() {
    MutableLayoutGraph apart = graph("x-y");
    GraphList out = new GraphCombiner(new BasicElementFactory(), true, 2, true)
        .merge(list(graph("a-b"), apart, graph("b-c"), graph("c-d")));
    // a-b, b-c and c-d chain through b and c into one graph, while x-y shares no key and comes
    // back as the same object in second place; index 2 fails with the list's own message.
    assertEquals(2, out.size());
    assertEquals("[a-b, b-c, c-d]", edges(out.elementAt(0)));
    assertSame(apart, out.elementAt(1));
    try {
      out.elementAt(2);
      fail();
    } catch (IndexOutOfBoundsException e) {
      assertEquals("Index: 2, Size: 2", e.getMessage());
    }
  }

  static TreeBuilder tree(GraphCombiner owner, ItemList graphs, int limit) {
    // The owner is given the same list the builder receives.
    owner.graphs = graphs;
    return new TreeBuilder(owner, graphs, false, limit);
  }

  @Test
  public void pairsComeMostRelatedFirstAndMergedEdgesAddUp() {
    LayoutGraph a = graph("1 2 3"), b = graph("1 2 3"), c = graph("3 7 8"), d = graph("7 8 9 10");
    TreeBuilder tree = tree(new GraphCombiner(), list(a, b, c, d), 0);
    // a and b share all three keys, more than any other pair, so they are paired first.
    Subgraph first = tree.nextSubgraph();
    assertEquals(Arrays.asList(a, b), Subgraph.graphsOf(first));
    LayoutGraph ab = graph("1 2 3");
    tree.insertNode(first, ab);
    // c shares one key with a and one with b: together they outweigh c's two with d
    assertEquals(Arrays.asList(c, ab), Subgraph.graphsOf(tree.nextSubgraph()));
  }

  @Test
  public void nodeQueueGrowsFromLowestDegreeToLimit() {
    LayoutGraph a = graph("1 9"), b = graph("1 2"), c = graph("2 3 9"), d = graph("3 4"), e = graph("4");
    TreeBuilder tree = tree(new GraphCombiner(null, true, 3, true), list(a, b, c, d, e), 3);
    // e shares key 4 only with d, the lowest degree, so it starts; d joins through 4 and c through
    // 3, and the limit of three ends the subgraph.
    assertEquals(Arrays.asList(e, d, c), Subgraph.graphsOf(tree.nextSubgraph()));
    // s shares two keys with strong and one with weak: the stronger relation is taken first
    LayoutGraph s = graph("1 2 3"), strong = graph("1 2 5"), weak = graph("3 6");
    tree = tree(new GraphCombiner(null, true, 2, true), list(s, strong, weak, graph("5 6"), graph("5 6 7")), 2);
    assertEquals(Arrays.asList(s, strong), Subgraph.graphsOf(tree.nextSubgraph()));
  }
}
