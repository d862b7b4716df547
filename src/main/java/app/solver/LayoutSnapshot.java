/*
 * Keeps one node state per graph node, created on first request, and a revision counter that each
 * graph event raises by one. Registering as listener in the constructor starts counting from zero
 * at that point.
 */
package app.solver;

import app.graph.Context;
import app.graph.GraphEvent;
import app.graph.GraphListener;
import app.graph.Model;

import java.util.HashMap;

/**
 * The node states of a graph. Each change of the graph starts a new revision.
 */
class LayoutSnapshot implements GraphListener {
    private final Context graph;
    private final HashMap states = new HashMap();
    private int revision;

    LayoutSnapshot(Context graph) {
        this.graph = graph;
        graph.addGraphListener(this);
    }

    public void onGraphEvent(GraphEvent event) {
        ++this.revision;
    }

    Context getGraph() {
        return this.graph;
    }

    int getRevision() {
        return this.revision;
    }

    NodeState getNodeState(Model node) {
        NodeState state = (NodeState) this.states.get(node);
        // A node seen for the first time gets a fresh state, stored so later calls return that
        // same object.
        if (state == null) {
            state = new NodeState();
            this.states.put(node, state);
        }
        return state;
    }
}
