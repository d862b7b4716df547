/*
 * Tests graph copying in three areas. DelegatingMapper copies group nodes' inner graphs and edges'
 * actual ends through its delegate factory. ModelEvaluator records forward and backward element
 * maps on each copy, and ModelTool reads them. DefaultGraphCopyFactory keeps realizer classes,
 * frames, data, configurations, profiles and handles.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.graph.Context;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Model;
import app.treeview.GroupManager;
import b.util.GraphCopier;

import org.junit.Test;

public class CopyTest {
  @Test
  public void delegatingMapperCopiesGroupsAndActualEndsThroughItsDelegate() {
    NodeRealizer src = new NodeRealizer();
    GroupManager m = new GroupManager(src);
    Model g = src.createNode();
    Model x = src.createNode();
    // g becomes a group whose inner graph holds c and one more node joined by an edge. The
    // top-level edge g → x has c as its actual source.
    m.convertToGroupNode(g);
    Context inner = m.getInnerGraph(g);
    Model c = inner.createNode();
    inner.createEdge(c, inner.createNode());
    m.setEndpoints(src.createEdge(g, x), c, x);
    // Counts the delegate's work: 1 per node copy and 10 per edge copy.
    final int[] made = new int[1];
    DelegatingMapper mapper = new DelegatingMapper(new DefaultGraphCopyFactory() {
      public Model copyNode(Context graph, Model node) {
        made[0]++;
        return super.copyNode(graph, node);
      }

      public Edge copyEdge(Context graph, Model s, Model t, Edge edge) {
        made[0] += 10;
        return super.copyEdge(graph, s, t, edge);
      }
    });
    // a copier with a foreign factory copies the inner graphs
    final GraphCopier foreign = new GraphCopier(new DefaultGraphCopyFactory());
    // Its own factory is uncounted, and getContextFor hands inner graphs to foreign, so run 2 adds
    // nothing to made.
    DelegatingMapper wrapping = new DelegatingMapper(new DefaultGraphCopyFactory()) {
      protected GraphCopier getContextFor(Model n, GroupManager s, Model copy, GroupManager t) {
        return foreign;
      }
    };
    // Run 0 copies through a GraphCopier, run 1 calls setContexts alone, and run 2 uses the
    // wrapping mapper. Each run must produce its own group manager, leave the source's manager
    // unchanged, copy the inner graph with 2 nodes and 1 edge, and map the edge's actual ends to
    // the copies.
    for (int run = 0; run < 3; run++) {
      NodeRealizer dst = new NodeRealizer();
      if (run == 0) {
        new GraphCopier(mapper).copy(src, dst);
      } else if (run == 1) {
        mapper.setContexts(src, dst);
      } else {
        new GraphCopier(wrapping).copy(src, dst);
      }
      GroupManager dm = dst.getGroupManager();
      assertNotSame(m, dm);
      assertSame(m, src.getGroupManager());
      Model[] nodes = dst.getNodeArray();
      Context copied = dm.getInnerGraph(nodes[0]);
      assertEquals(2, copied.nodeCount());
      assertEquals(1, copied.edgeCount());
      Edge e = dst.edges().edge();
      assertSame(copied.getNodeArray()[0], dm.getActualSource(e));
      assertSame(nodes[1], dm.getActualTarget(e));
    }
    // Runs 0 and 1 each copy 4 nodes (g, x and the two inner ones) and 2 edges, so 4 + 2 × 10 = 24
    // each and 48 in all.
    assertEquals(2 * (4 + 20), made[0]);
    // foreign keeps the factory it was built with.
    assertTrue(foreign.getCopyFactory() instanceof DefaultGraphCopyFactory);
  }

  @Test
  public void evaluatorRecordsMapsOutOfIntoAndBetweenCopiesAndItsToolsReadThem() {
    Context graph = new Context();
    Model a = graph.createNode();
    Edge ab = graph.createEdge(a, graph.createNode());
    // The evaluator is tied to graph, so maps on every later copy lead back to graph's elements.
    ModelEvaluator evaluator = new ModelEvaluator(graph);
    Context c1 = new Context();
    evaluator.copy(graph, c1);
    assertMaps(c1, a, c1.getNodeArray()[0], ab, c1.edges().edge());
    Context c2 = new Context();
    // Copying c1 to c2 composes the maps: c2's forward map is keyed by graph's a and ab, not by
    // c1's elements.
    evaluator.copy(c1, c2);
    Model a2 = c2.getNodeArray()[0];
    Edge e2 = c2.edges().edge();
    assertMaps(c2, a, a2, ab, e2);
    // The tool follows the forward map in a copy and returns a itself in the original graph.
    ModelTool tool = new ModelTool(evaluator, a);
    assertSame(a2, tool.compute(c2));
    assertSame(a, tool.compute(graph));
    // into the graph: the source's maps are keyed by the graph's new elements
    evaluator.copy(c2, graph);
    EdgeCursor edges = graph.edges();
    // next() skips ab, the first edge, to reach the edge just copied in.
    edges.next();
    assertMaps(c2, graph.getNodeArray()[2], a2, edges.edge(), e2);
  }

  @Test
  public void copiesKeepTheirRealizersClassConfigurationProfileBoxAndData() {
    NodeRealizer src = new NodeRealizer();
    DataProvider.getRegistry().addConfiguration("copied", DataProvider.getRegistry().createMap());
    Connector.getRegistry().addProfile("copied", Connector.getRegistry().defaultImplementations());
    GraphObject[] rs = {new app.treeview.ResizableNode(), new DataProvider(), new GraphObject()};
    DataProvider.getRegistry().applyConfiguration((DataProvider) rs[1], "copied");
    for (int i = 0; i < rs.length; i++) {
      src.setRealizer(src.createNode(), rs[i]);
      rs[i].setFrame(i, 2, 50, 60);
      rs[i].setData("d" + i);
    }
    Connector c = new Connector();
    src.setRealizer(src.createEdge(rs[1].getNode(), rs[2].getNode()), c);
    Connector.getRegistry().applyProfile(c, "copied");
    c.addHandle(7, 8, null, 0);
    NodeRealizer dst = new NodeRealizer();
    new GraphCopier(new DefaultGraphCopyFactory()).copy(src, dst);
    Model[] nodes = dst.getNodeArray();
    for (int i = 0; i < rs.length; i++) {
      GraphObject r = dst.getRealizer(nodes[i]);
      assertSame(rs[i].getClass(), r.getClass());
      // Coordinates are cast to int so that one string compares the whole frame and the data.
      assertEquals(i + " 2 50 60 d" + i, (int) r.x + " " + (int) r.y + " " + (int) r.width + " "
          + (int) r.height + " " + r.getData());
    }
    // The configuration and the profile are the same objects in source and copy.
    assertSame(((DataProvider) rs[1]).config, ((DataProvider) dst.getRealizer(nodes[1])).config);
    Connector e = (Connector) dst.getEdgeRealizer(dst.edges().edge());
    assertSame(Connector.getProfile(c), Connector.getProfile(e));
    assertEquals(7, ((Handle) e.handles.get(0)).x, 0);
  }

  /**
   * Forward providers map an original element to its copy, and backward providers map the copy
   * back to the original; all four are read from the copy.
   */
  private static void assertMaps(Context copy, Object node, Object nodeCopy, Object edge, Object edgeCopy) {
    assertSame(nodeCopy, copy.getDataProvider(ModelEvaluator.nodeForwardKey()).get(node));
    assertSame(node, copy.getDataProvider(ModelEvaluator.nodeBackwardKey()).get(nodeCopy));
    assertSame(edgeCopy, copy.getDataProvider(ModelEvaluator.edgeForwardKey()).get(edge));
    assertSame(edge, copy.getDataProvider(ModelEvaluator.edgeBackwardKey()).get(edgeCopy));
  }
}
