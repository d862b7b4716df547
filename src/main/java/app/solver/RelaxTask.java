package app.solver;

/**
 * Computes the forces on one node; the relaxer moves it afterwards.
 */
class RelaxTask implements Runnable {
    private final AbstractRelaxer relaxer;
    private final NodeState state;
    private final LayoutContext context;

    RelaxTask(AbstractRelaxer relaxer, NodeState state, LayoutContext context) {
        this.relaxer = relaxer;
        this.state = state;
        this.context = context;
    }

    public void run() {
        this.relaxer.relaxNode(this.state, this.context);
    }

    NodeState getNodeState() {
        return this.state;
    }
}
