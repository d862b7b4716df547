package app.solver;

class NodeSyncTask implements Runnable {
    /**
     * Does nothing when the original node has no mapped copy. Otherwise it synchronizes the copy
     * with the original.
     */
    public void run() {
        app.graph.Model copy = NodeMirror.getNodeMap(this.outer).lookup(this.originalNode);

        if (copy == null) {
            return;
        }

        this.outer.synchronize(copy, this.originalNode);
    }

    private final app.graph.Model originalNode;
    private final NodeMirror outer;

    NodeSyncTask(NodeMirror outer, app.graph.Model originalNode) {
        this.outer = outer;
        this.originalNode = originalNode;
    }
}
