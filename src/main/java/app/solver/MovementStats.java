package app.solver;

import app.graph.Model;

/**
 * The last step of each node of a snapshot, and the mean length of all steps taken.
 */
class MovementStats {
    private final LayoutSnapshot snapshot;
    private double total;
    private int count;

    MovementStats(LayoutSnapshot snapshot) {
        this.snapshot = snapshot;
    }

    NodeState get(Model node) {
        return this.snapshot.getNodeState(node);
    }

    double getAverage() {
        return this.count == 0 ? 0 : this.total / this.count;
    }

    void record(double movement) {
        this.total += movement;
        ++this.count;
    }
}
