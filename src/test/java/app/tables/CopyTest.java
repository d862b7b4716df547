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
    m.convertToGroupNode(g);
    Context inner = m.getInnerGraph(g);
    Model c = inner.createNode();
    inner.createEdge(c, inner.createNode());
    m.setEndpoints(src.createEdge(g, x), c, x);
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
    DelegatingMapper wrapping = new DelegatingMapper(new DefaultGraphCopyFactory()) {
      protected GraphCopier getContextFor(Model n, GroupManager s, Model copy, GroupManager t) {
        return foreign;
      }
    };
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
    assertEquals(2 * (4 + 20), made[0]);
    assertTrue(foreign.getCopyFactory() instanceof DefaultGraphCopyFactory);
  }

  @Test
  public void evaluatorRecordsMapsOutOfIntoAndBetweenCopiesAndItsToolsReadThem() {
    Context graph = new Context();
    Model a = graph.createNode();
    Edge ab = graph.createEdge(a, graph.createNode());
    ModelEvaluator evaluator = new ModelEvaluator(graph);
    Context c1 = new Context();
    evaluator.copy(graph, c1);
    assertMaps(c1, a, c1.getNodeArray()[0], ab, c1.edges().edge());
    Context c2 = new Context();
    evaluator.copy(c1, c2);
    Model a2 = c2.getNodeArray()[0];
    Edge e2 = c2.edges().edge();
    assertMaps(c2, a, a2, ab, e2);
    ModelTool tool = new ModelTool(evaluator, a);
    assertSame(a2, tool.compute(c2));
    assertSame(a, tool.compute(graph));
    // into the graph: the source's maps are keyed by the graph's new elements
    evaluator.copy(c2, graph);
    EdgeCursor edges = graph.edges();
    edges.next();
    assertMaps(c2, graph.getNodeArray()[2], a2, edges.edge(), e2);
  }

  private static void assertMaps(Context copy, Object node, Object nodeCopy, Object edge, Object edgeCopy) {
    assertSame(nodeCopy, copy.getDataProvider(ModelEvaluator.nodeForwardKey()).get(node));
    assertSame(node, copy.getDataProvider(ModelEvaluator.nodeBackwardKey()).get(nodeCopy));
    assertSame(edgeCopy, copy.getDataProvider(ModelEvaluator.edgeForwardKey()).get(edge));
    assertSame(edge, copy.getDataProvider(ModelEvaluator.edgeBackwardKey()).get(edgeCopy));
  }
}
