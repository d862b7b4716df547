/*
 * Tests MergeContext, which copies elements of a source layout graph into a target: key and info
 * lookups, copies of nodes with their boxes and of edges with their bends, removing ports and
 * bends from copies, and the basic element factory's label nodes, routing and connecting. Each
 * context comes from a one-edge source a-b whose node a has one 50 by 40 port and whose edge has
 * one bend, each tagged with a data value.
 */
package app.layout.router;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.geom.Point;
import app.geom.Size;
import app.graph.Edge;
import app.graph.ItemList;
import app.graph.Model;
import app.graph.NodeMap;
import diagram.layout.Bend;
import diagram.layout.DefaultPort;
import diagram.layout.MutableLayoutGraph;
import diagram.layout.Port;
import app.geom.Bounds;
import org.junit.Test;

public class MergeContextTest {
  private final MutableLayoutGraph source = GraphCombinerTest.graph("a-b");
  private final Model a = source.getNodeArray()[0];
  private final Model b = source.getNodeArray()[1];
  private final Edge edge = source.edges().edge();
  /**
   * Reports a 50 by 40 extent, from which the label node's size is derived below.
   */
  private final Port port = new DefaultPort() {
    public Size getExtent() { return new Size(50, 40); }
  };
  private final Bend bend = new Bend();
  private final MutableLayoutGraph target = new MutableLayoutGraph();

  private MergeContext context() {
    NodeMap data = new NodeMap();
    data.set(a, "data of a");
    source.addDataProvider(GraphCombiner.NODE_DATA_KEY, data);
    source.setNodePorts(a, new Port[] {port});
    ((NodeMap) source.getDataProvider(GraphCombiner.PORT_KEY)).set(port, "port of a");
    source.setEdgeBends(edge, new Bend[] {bend});
    ((app.graph.EdgeMap) source.getDataProvider(GraphCombiner.BEND_KEY)).set(bend, "bend");
    MergeContext context = new MergeContext(source, new GraphCombiner());
    // Copies go into target, so it is set before any create call.
    context.setGraph(target);
    return context;
  }

  @Test
  public void findsElementsAndCreatesCopies() {
    MergeContext context = context();
    assertSame(a, context.getNodeByKey("a"));
    assertSame(edge, context.getEdgeByKey("a-b"));
    assertEquals("data of a", context.getNodeLayout(a).getValue());
    assertEquals("port of a", context.getPortInfo(port).getValue());
    assertEquals("bend", context.getBendInfo(bend).getValue());

    source.setRect(a, new Bounds(1, 2, 3, 4));
    context.mapNodeKey(a, "n");
    context.mapEdgeKey(edge, "e");
    Model node = context.createNode("n");
    Edge copy = context.createEdge(node, context.createNode(null), "e");
    assertSame(target, node.getGraph());
    // The copy shares the source's Bounds object itself, not an equal one.
    assertSame(source.getRect(a), target.getRect(node));
    assertArrayEquals(new Bend[] {bend}, target.getBends(copy));
  }

  @Test
  public void removingAPortKeepsTheOthersInOrder() {
    MergeContext context = context();
    Model node = context.createNode(null);
    Port[] ports = {new DefaultPort(), new DefaultPort(), new DefaultPort()};
    for (Port p : ports) {
      context.addPort(p, node);
    }
    assertTrue(context.removePort(ports[1], node));
    assertArrayEquals(new Port[] {ports[0], ports[2]}, target.getPorts(node));
    // Removing the same port a second time reports false.
    assertFalse(context.removePort(ports[1], node));
    Bend other = new Bend();
    Edge e = context.createEdge(node, node, null);
    context.addBend(bend, e);
    context.addBend(other, e);
    assertTrue(context.removeBend(bend, e));
    assertArrayEquals(new Bend[] {other}, target.getBends(e));
    assertFalse(context.removeBend(bend, e));
  }

  @Test
  public void factoryMakesNodesAndEdges() {
    MergeContext context = context();
    BasicElementFactory factory = new BasicElementFactory();
    port.getLocation().moveTo(40, 15); // the middle of a's right side
    Model label = factory.createLabelNode(context, new ItemList(), "a");
    // 50 by 40 port plus 5 on each side
    assertEquals(60d, target.getSize(label).width, 0);
    assertEquals(50d, target.getSize(label).height, 0);
    Port clone = target.getPorts(label)[0];
    // The clone sits on the right edge of the 60 by 50 label node at half its height, 60 and 25,
    // with hint share 0.5, while the original port stays at x 40.
    assertEquals(60d, clone.getLocation().x, 0);
    assertEquals(25d, clone.getLocation().y, 0);
    assertEquals(0.5, ((Point) clone.getHint()).y, 0);
    assertEquals(40d, port.getLocation().x, 0);
    assertEquals("port of a", context.getPortInfo(clone).getValue());

    Model other = factory.createNode(context, "b");
    Edge routed = factory.routeEdge(context, label, other, "a-b", false);
    // routeEdge was given label first, yet the returned edge starts at other.
    assertSame(other, routed.source());
    assertEquals("a-b", context.getEdgeLayout(routed).getValue());

    // Pointing the context back at source lets the factory connect the original a and b; both
    // calls return an edge whose source is a, though b is passed first.
    context.setGraph(source);
    assertSame(a, factory.connectNodes(context, b, a, "a-b", null).source());
    assertSame(a, factory.connectEdge(context, b, a, "b").source());
  }
}
