/*
 * Checks pieces built on a NodeRealizer graph: a connector model whose port location follows its
 * node, undoable edits that change endpoints, reverse an edge or swap a realizer, an adapter for
 * user data, and view bounds taken from a registry configuration. Each test gets its own graph
 * with nodes a and b from the fields. The edits are created before or around the change they undo,
 * and the tests call undo and redo in turn to see the state toggle.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import app.geom.Point;
import app.geom.Size;
import app.graph.Context;
import app.graph.Edge;
import app.graph.Model;
import b.f.kP;

public class RealizerGraphTest {
  private final NodeRealizer graph = new NodeRealizer();
  private final Model a = graph.createNode();
  private final Model b = graph.createNode();

  @Test
  public void aConnectorModelPortFollowsItsNode() {
    GraphObject node = graph.getRealizer(a);
    node.setFrame(10, 20, 30, 30);
    ConnectorModel model = new ConnectorModel(null);
    // The point (25, 45) on a node framed at (10, 20, 30, 30), whose centre is (25, 35), is stored
    // as an offset (0, 10) from the centre.
    PortLocation location = model.createForNode(node, new Point(25, 45));
    Node port = new Node(node);
    assertEquals("(25.0, 45.0)", model.getLocation(port, location).toString());
    node.setFrame(110, 0, 30, 30);
    // After the move the centre is (125, 15), and (125, 15) + (0, 10) gives (125, 25).
    assertEquals("(125.0, 25.0)", model.getLocation(port, location).toString());
  }

  @Test
  public void endpointAndReversalEditsToggle() {
    Model c = graph.createNode();
    Model d = graph.createNode();
    Edge edge = graph.createEdge(a, b);
    // The edit is made before changeEdge, so it holds a and b as the old ends and c and d as the
    // new ones after the change.
    EdgeEndpointsEdit ends = new EdgeEndpointsEdit(graph, edge);
    graph.changeEdge(edge, c, d);
    ends.undo();
    assertSame(a, edge.getSource());
    assertSame(b, edge.getTarget());
    ends.redo();
    assertSame(c, edge.getSource());
    assertSame(d, edge.getTarget());

    // Undo swaps the ends of the edge (source becomes d) and redo swaps them back.
    EdgeRemovalEdit reversal = new EdgeRemovalEdit(graph, edge);
    reversal.undo();
    assertSame(d, edge.getSource());
    reversal.redo();
    assertSame(c, edge.getSource());
  }

  @Test
  public void portSwapEditInstallsRealizersAndCarriesUserData() {
    GraphObject old = graph.getRealizer(a);
    old.setData("old");
    DataProvider fresh = new DataProvider();
    graph.setRealizer(a, fresh);
    // Undo installs the first realizer and redo the second; with the flag true the installed
    // realizer's data is cleared.
    PortSwapEdit edit = new PortSwapEdit(fresh, old, true);
    edit.redo();
    assertSame(old, graph.getRealizer(a));
    assertNull(old.getData());
    fresh.setData("fresh");
    edit.undo();
    assertSame(fresh, graph.getRealizer(a));
    assertNull(fresh.getData());

    old.setData("kept");
    // With the flag false, undo installs old and its data "kept" survives.
    new PortSwapEdit(old, fresh, false).undo();
    assertSame(old, graph.getRealizer(a));
    assertEquals("kept", old.getData());
  }

  @Test
  public void userDataAdapterReachesOnlyConfigurableRealizers() {
    graph.setRealizer(a, new DataProvider());
    NodeUserDataAdapter adapter = new NodeUserDataAdapter();
    adapter.set(a, "data");
    assertEquals("data", adapter.get(a));
    assertEquals("data", ((DataProvider) graph.getRealizer(a)).getUserData());
    // b still has its default realizer, not a DataProvider, so set is ignored and get returns
    // null.
    adapter.set(b, "ignored");
    assertNull(graph.getRealizer(b).getData());
    assertNull(adapter.get(b));
    // A node from another Context and an object that is no node both give null.
    assertNull(adapter.get(new Context().createNode()));
    assertNull(adapter.get("not a node"));
  }

  @Test
  public void viewBoundsComeFromTheBoundsPolicy() {
    DataProvider realizer = new DataProvider();
    ViewBoundsProvider bounds = new ViewBoundsProvider(realizer);
    // Without a configuration the minimum is 0 and the maximum Double.MAX_VALUE.
    assertEquals(0, bounds.getMinimumSize().getWidth(), 0);
    assertEquals(Double.MAX_VALUE, bounds.getMaximumSize().getHeight(), 0);

    Map map = new HashMap();
    map.put(kP.class, new kP() {
      public Size getMinimum(DataProvider r) { return new Size(5, 6); }

      public Size getMaximum(DataProvider r) { return new Size(50, 60); }
    });
    // The registry comes from a static accessor, so the test removes its "bounded" entry again at
    // the end.
    DataProvider.getRegistry().addConfiguration("bounded", map);
    DataProvider.getRegistry().applyConfiguration(realizer, "bounded");
    // Sizes now come from the component registered under kP.class: minimum 5 x 6, maximum 50 x 60.
    assertEquals(6, bounds.getMinimumSize().getHeight(), 0);
    assertEquals(50, bounds.getMaximumSize().getWidth(), 0);
    DataProvider.getRegistry().removeConfiguration("bounded");
  }
}
