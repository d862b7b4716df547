/*
 * Tests BatchedRelaxer with a single RadialLimit force on nodes placed by spread(). One test
 * checks that relaxing moves free nodes inward, keeps a node with factor 1 in place, and gives the
 * same result sequentially and in parallel. The other checks the visiting order: graph order on
 * the first pass and after reset(), a different order on the pass in between.
 */
package app.solver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.graph.Context;
import app.graph.Model;

import java.util.ArrayList;

import org.junit.Test;

public class RelaxerTest {
    /** Nodes on a circle of radius 50 about the origin. */
    private static LayoutContext spread(Context graph, int count) {
        LayoutContext context = new LayoutContext(graph);
        for (int i = 0; i < count; i++) {
            // Angles are i radians, so the nodes sit unevenly around the circle but each starts
            // exactly 50 from the origin.
            context.getSnapshot().getNodeState(graph.createNode()).position.set(50 * Math.cos(i), 50 * Math.sin(i), 0);
        }
        return context;
    }

    private static BatchedRelaxer relaxer(boolean shuffled) {
        BatchedRelaxer relaxer = new BatchedRelaxer(shuffled);
        // A range of 100 is larger than every start distance, including the later node's 80.
        relaxer.forces.add(new RadialLimit(new Point3F(), 100));
        return relaxer;
    }

    private static void relax(BatchedRelaxer relaxer, LayoutContext context) {
        // Three passes per call; pulledIn makes one such call before adding a node and one after.
        for (int i = 0; i < 3; i++) {
            relaxer.relax(context);
        }
    }

    private static double distance(LayoutContext context, Model node) {
        return context.getSnapshot().getNodeState(node).position.length();
    }

    /** Distances from the origin after relaxing 30 nodes, then again after adding one. */
    private static double[] pulledIn(boolean parallel, boolean shuffled) {
        Context graph = new Context();
        LayoutContext context = spread(graph, 30);
        // The parallel option decides whether batches go to the executor; the results must not
        // depend on it.
        context.getOptions().setParallel(parallel);
        Model held = graph.getNodeArray()[0];
        // Factor 1 holds this node: it must end exactly at 50 while still carrying a force of
        // length 0.5.
        context.getSnapshot().getNodeState(held).factor = 1;
        BatchedRelaxer relaxer = relaxer(shuffled);
        relax(relaxer, context);
        // A node added between calls must be picked up by the same relaxer and pulled in from 80.
        Model late = graph.createNode();
        context.getSnapshot().getNodeState(late).position.set(0, 80, 0);
        relax(relaxer, context);
        assertEquals(50, distance(context, held), 1e-9);
        assertEquals(0.5, context.getSnapshot().getNodeState(held).force.length(), 1e-9);
        Model[] nodes = graph.getNodeArray();
        double[] distances = new double[nodes.length];
        // Index 0, the held node, is skipped and left as 0 in the returned array, so runs are
        // compared on the free nodes only.
        for (int i = 1; i < nodes.length; i++) {
            distances[i] = distance(context, nodes[i]);
            assertTrue(distances[i] < (i < 30 ? 50 : 80));
        }
        return distances;
    }

    @Test
    public void relaxPullsEveryNodeButAHeldOneTowardTheOrigin() {
        // batches of 11, most of them handed to the parallel executor
        assertArrayEquals(pulledIn(false, false), pulledIn(true, false), 1e-9);
        pulledIn(false, true);
        pulledIn(true, true);
    }

    @Test
    public void resetRestoresTheGraphOrder() {
        Context graph = new Context();
        LayoutContext context = spread(graph, 6);
        final ArrayList order = new ArrayList();
        BatchedRelaxer relaxer = new BatchedRelaxer() {
            // Records each state as the relaxer starts on it, exposing the visiting order.
            protected void onNodeStart(NodeState state) {
                order.add(state);
            }
        };
        // RadialLimit with its default arguments.
        relaxer.forces.add(new RadialLimit());
        ArrayList graphOrder = new ArrayList();
        Model[] nodes = graph.getNodeArray();
        for (int i = 0; i < nodes.length; i++) {
            graphOrder.add(context.getSnapshot().getNodeState(nodes[i]));
        }
        relaxer.relax(context);
        assertEquals(graphOrder, order);
        // the forces of both passes add up to a step of 2
        assertEquals(48, distance(context, nodes[1]), 1e-9);
        order.clear();
        relaxer.relax(context);
        // The second pass visits the nodes in another order; reset() brings back the graph order.
        assertFalse(graphOrder.equals(order));
        order.clear();
        relaxer.reset();
        relaxer.relax(context);
        assertEquals(graphOrder, order);
    }
}
