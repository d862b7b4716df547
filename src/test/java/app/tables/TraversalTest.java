/*
 * Checks the traversals and work queues used to walk a graph. NodeTraversal walks a group
 * hierarchy inner content first, while ModelContainer gives the render order with each group
 * before its content. GraphTraversal follows edges from node to node, and ModelQueue hands out
 * drained models one by one. The tasks tested last hold back while their owner's pending list is
 * non-empty and do their step once it is cleared.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import app.graph.Context;
import app.graph.Model;
import app.treeview.GroupManager;

import org.junit.Test;

public class TraversalTest {
  @Test
  public void hierarchyIsTraversedContentFirstAndRenderedGroupFirst() {
    Context graph = new Context();
    GroupManager m = new GroupManager(graph);
    Model g = graph.createNode();
    Model x = graph.createNode();
    // g becomes a group holding c and h, and h in turn a group holding d; x stays top level.
    m.convertToGroupNode(g);
    Model c = m.getInnerGraph(g).createNode();
    Model h = m.getInnerGraph(g).createNode();
    m.convertToGroupNode(h);
    Model d = m.getInnerGraph(h).createNode();
    ArrayList visited = new ArrayList();
    for (NodeTraversal t = new NodeTraversal(m); t.hasNext();) {
      visited.add(t.next());
    }
    // Content first: c, then h's content d, then h, then g itself, then x.
    assertEquals(Arrays.asList(c, d, h, g, x), visited);
    // Render order puts each group ahead of its content.
    assertEquals(Arrays.asList(g, c, h, d, x), new ModelContainer(m).getRenderOrder());
  }

  @Test
  public void graphTraversalCollectsEachNodeAndTheTargetsOfItsEdgesIntoNodesDone() {
    Context graph = new Context();
    Model a = graph.createNode();
    Model b = graph.createNode();
    Model c = graph.createNode();
    graph.createEdge(a, b);
    graph.createEdge(b, a);
    graph.createEdge(b, c);
    graph.createEdge(c, a);
    graph.createEdge(c, c);
    ArrayList visited = new ArrayList();
    // A null visitor is allowed here.
    for (GraphTraversal t = new GraphTraversal(graph, null); t.hasNext();) {
      visited.add(t.next());
    }
    // a shows up three times, so visited nodes are not de-duplicated, while c's self-loop adds no
    // second c.
    assertEquals(Arrays.asList(a, b, a, c, a), visited);
  }

  @Test
  public void queueHandsOutTheDrainedModelsOneAtATime() {
    Context graph = new Context();
    Model a = graph.createNode();
    Model b = graph.createNode();
    ModelQueue queue = new ModelQueue();
    queue.drain(new ArrayList(Arrays.asList(a, b)));
    // An empty drain adds nothing, and a may be queued twice; poll gives null once the queue is
    // empty.
    queue.drain(new ArrayList());
    queue.drain(new ArrayList(Arrays.asList(a)));
    assertSame(a, queue.poll());
    assertSame(b, queue.poll());
    assertSame(a, queue.poll());
    assertNull(queue.poll());
  }

  @Test
  public void tasksStopWhileTheirOwnerHasSomethingPendingAndResumeAfter() {
    Context graph = new Context();
    Model a = graph.createNode();
    Model b = graph.createNode();
    graph.createEdge(a, b);

    ModelQueue queue = new ModelQueue();
    queue.pending.add(b);
    ModelDrainTask drain = new ModelDrainTask(queue, new ArrayList(Arrays.asList(a)));
    // While b is pending the task is not satisfied and leaves pending as it is.
    assertFalse(drain.isSatisfied());
    assertEquals(Arrays.asList(b), queue.pending);
    queue.pending.clear();
    // Once pending is empty, isSatisfied moves a into pending, so the check has that side effect.
    assertTrue(drain.isSatisfied());
    assertEquals(Arrays.asList(a), queue.pending);

    ArrayList collected = new ArrayList();
    GraphTraversal traversal = new GraphTraversal(graph, new CollectingVisitor(collected));
    // b is already marked and pending, as if the traversal were in the middle of it.
    traversal.marked.set(b.index());
    traversal.pending.add(b);
    PendingEdgeCheck check = new PendingEdgeCheck(traversal, a);
    assertFalse(check.isSatisfied());
    // The failed check does not mark a.
    assertFalse(traversal.marked.get(a.index()));
    traversal.pending.clear();
    assertTrue(check.isSatisfied());
    assertTrue(traversal.marked.get(a.index()));
    // The successful check marks a, and the visitor has received b.
    assertEquals(Arrays.asList(b), collected);

    NodeTraversal nodes = new NodeTraversal(new GroupManager(graph));
    nodes.pending.add(b);
    // A NodeTraversal starts with one task, which holds back while something is pending and is not
    // added again.
    assertFalse(((Task) nodes.tasks.get(0)).isSatisfied());
    assertEquals(1, nodes.tasks.size());
    nodes.pending.clear();
    // After the pending list is cleared, the ungrouped graph yields a then b and ends.
    assertSame(a, nodes.next());
    assertSame(b, nodes.next());
    assertFalse(nodes.hasNext());
  }
}
