package app.solver;

import app.graph.Model;
import app.graph.NodeCursor;
import app.graph.NodeMap;

/**
 * A copy of a snapshot's graph with a copy of each node it held when the mirror was made.
 * Synchronizing gives each copy its original's position and radius.
 */
class NodeMirror {
    private final LayoutSnapshot original;
    final LayoutSnapshot copy = new LayoutSnapshot(new app.graph.Context());
    private final NodeMap nodeMap = new NodeMap();

    NodeMirror(LayoutSnapshot original) {
        this.original = original;
        for (NodeCursor cursor = original.getGraph().nodes(); cursor.ok(); cursor.next()) {
            this.nodeMap.set(cursor.node(), this.copy.getGraph().createNode());
        }
    }

    static NodeMap getNodeMap(NodeMirror mirror) {
        return mirror.nodeMap;
    }

    void synchronize(Model copy, Model original) {
        NodeState from = this.original.getNodeState(original);
        NodeState to = this.copy.getNodeState(copy);
        to.position.set(from.getX(), from.getY(), from.getPosition().getCoordZ());
        to.radius = from.radius;
    }

    void synchronizeAll() {
        for (NodeCursor cursor = this.original.getGraph().nodes(); cursor.ok(); cursor.next()) {
            new NodeSyncTask(this, cursor.node()).run();
        }
    }
}
