/*
 * Tests the graph context: rewiring edges with changeEdge and reverseEdge and the events they
 * fire, removing a node together with its edges while the remaining nodes are reindexed, and node
 * maps read as ints, doubles and booleans and registered as data providers under a key.
 */
package app.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class GraphTest {
  /**
   * Logs each event as its type number, a colon, then n with the node's index for node data or e
   * for anything else; the list fills as events fire.
   */
  private static List record(Context graph) {
    final List events = new ArrayList();
    graph.addGraphListener(new GraphListener() {
      public void onGraphEvent(GraphEvent event) {
        events.add(event.getType() + ":" + (event.getData() instanceof Model
            ? "n" + ((Model) event.getData()).index() : "e"));
      }
    });
    return events;
  }

  @Test
  public void changingAndReversingAnEdgeMovesItsEnds() {
    Context graph = new Context();
    Model a = graph.createNode();
    Model b = graph.createNode();
    Model c = graph.createNode();
    Edge edge = graph.createEdge(a, b);
    List events = record(graph);

    graph.changeEdge(edge, c, b);
    assertSame(c, edge.source());
    assertEquals(0, a.degree());
    assertSame(edge, c.edgeTo(b));
    assertNull(a.edgeTo(b));

    graph.reverseEdge(edge);
    assertSame(b, edge.getSource());
    assertSame(c, edge.getTarget());
    assertSame(edge, c.firstInEdge());
    assertEquals(1, b.degree());
    assertEquals(0, b.inDegree());
    assertSame(b, edge.opposite(c));
    // The two calls together log types 8 and 9 twice for the edge and no node events.
    assertEquals("[8:e, 9:e, 8:e, 9:e]", events.toString());
  }

  @Test
  public void removingANodeRemovesItsEdgesWithEvents() {
    Context graph = new Context();
    Model a = graph.createNode();
    Model b = graph.createNode();
    Model c = graph.createNode();
    graph.createEdge(a, b);
    Edge kept = graph.createEdge(a, c);
    graph.createEdge(b, b);
    List events = record(graph);

    graph.removeNode(b);
    // Removing b logs node event 2, then types 4 and 5 for each of its two edges, a-b and the loop
    // b-b, then node event 3; c's index then drops from 2 to 1.
    assertEquals("[2:n1, 4:e, 5:e, 4:e, 5:e, 3:n1]", events.toString());
    assertEquals(2, graph.nodeCount());
    assertEquals(1, graph.edgeCount());
    assertFalse(graph.contains(b));
    assertSame(kept, graph.edges().edge());
    assertEquals(1, c.index());
    assertSame(c, graph.getNodeArray()[1]);
    NodeCursor cursor = graph.nodes();
    assertSame(a, cursor.node());
    cursor.advance();
    assertSame(c, cursor.node());
    cursor.next();
    assertFalse(cursor.isValid());
  }

  @Test
  public void mapsAndProvidersAreKeyedByElement() {
    Context graph = new Context();
    Model a = graph.createNode();
    Model b = graph.createNode();
    NodeMap map = new NodeMap();
    map.setInt(a, 7);
    map.setBool(b, true);
    assertEquals(7, map.getInt(a));
    // An object never set reads as 0, and the int stored for a also reads as the double 7.0.
    assertEquals(0, map.getInt(new Object()));
    assertEquals(7.0, map.getDouble(a), 0);
    assertTrue(map.getBool(b));
    assertFalse(map.getBool(a));

    graph.addDataProvider("k", map);
    assertSame(map, graph.getDataProvider("k"));
    graph.removeDataProvider("k");
    assertNull(graph.getDataProvider("k"));
  }
}
