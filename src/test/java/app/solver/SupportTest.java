/*
 * Tests two helpers. NodeMirror keeps a copy graph for the nodes that existed when it was made and
 * copies their state on synchronizeAll. SharedCache's loader returns a snapshot of the shared
 * contents.
 */
package app.solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.graph.Context;
import app.graph.Model;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SupportTest {
    @Test
    public void mirrorSynchronizesTheCopiesItHolds() {
        Context graph = new Context();
        LayoutSnapshot snapshot = new LayoutSnapshot(graph);
        Model node = graph.createNode();
        NodeMirror mirror = new NodeMirror(snapshot);
        // Created after the mirror, so it gets no copy, and the copy graph keeps a single node.
        Model late = graph.createNode();
        snapshot.getNodeState(node).position.set(3, 4, 0);
        snapshot.getNodeState(node).radius = 2;
        // Position and radius set after the mirror was built reach the copy only through
        // synchronizeAll.
        mirror.synchronizeAll();
        NodeState copy = mirror.copy.getNodeState(NodeMirror.getNodeMap(mirror).lookup(node));
        assertTrue(copy.position.approxEquals(new Point3F(3, 4, 0)));
        assertEquals(2, copy.radius, 0);
        assertNull(NodeMirror.getNodeMap(mirror).lookup(late));
        assertEquals(1, mirror.copy.getGraph().nodeCount());
    }

    @Test
    public void cacheLoaderCopiesTheSharedContents() {
        SharedCache cache = new SharedCache();
        SharedCache.getContents(cache).add("a");
        // The loader works with a null key and with "key" alike. It returns a copy, so an item
        // added later does not appear in an earlier result.
        List value = (List) cache.loader.get(null);
        SharedCache.getContents(cache).add("b");
        assertEquals(Arrays.asList("a"), value);
        assertEquals(Arrays.asList("a", "b"), cache.loader.get("key"));
    }
}
