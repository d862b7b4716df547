package app.solver;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Relaxes nodes in batches of about a third of the graph and reorders them between batches.
 */
class BatchedRelaxer extends AbstractRelaxer {
    BatchedRelaxer() {
        this(false);
    }

    /**
     * The step scale starts at 0.25 and only affects the movement threshold used when shuffled is
     * true.
     */
    BatchedRelaxer(boolean shuffled) {
        this.accumulator = new Point3F();
        this.stepScale = 0.25;
        this.shuffled = shuffled;
    }

    public double getStepScale() {
        return this.stepScale;
    }

    public void setStepScale(double stepScale) {
        this.stepScale = stepScale;
    }

    public boolean isShuffled() {
        return this.shuffled;
    }

    public void setShuffled(boolean shuffled) {
        this.shuffled = shuffled;
    }

    /**
     * Forces the node array and batch size to be rebuilt on the next relax.
     */
    public void reset() {
        this.nodes = null;
        this.cachedRevision = -1;
    }

    public void relax(LayoutContext context) {
        boolean breakEarly = Flags.breakEarly;
        LayoutSnapshot snapshot = context.getSnapshot();

        // Rebuilt whenever the snapshot revision differs from the cached one; -1 after reset.
        if (this.nodes == null || this.cachedRevision != snapshot.getRevision()) {
            this.nodes = this.initNodes(snapshot);
        }

        // Nodes with factor 1 get their combined force directly. All others become tasks that are
        // executed first and then finished serially by relaxSingle.
        if (context.getOptions().isParallel()) {
            ArrayList tasks = new ArrayList(this.nodes.length);
            int start = 0;

            while (start < this.nodes.length) {
                tasks.clear();
                // End is inclusive and clamped to the last index. For example, 10 nodes give
                // batchSize 4 and batches 0-3, 4-7 and 8-9.
                int end = Math.min(start + this.batchSize - 1, this.nodes.length - 1);

                for (int index = start; index <= end; ++index) {
                    NodeState state = snapshot.getNodeState(this.nodes[index]);

                    if (state.getFactor() == 1) {
                        state.clearForces();
                        state.addForce(this.combinedForce.compute(state, context));
                    } else {
                        tasks.add(new RelaxTask(this, state, context));
                    }

                    if (breakEarly) {
                        break;
                    }
                }

                // small batches are not worth handing to the parallel executor
                (tasks.size() < 10 ? context.getSerialExecutor() : context.getParallelExecutor()).executeAll(tasks);
                Iterator iterator = tasks.iterator();

                while (iterator.hasNext()) {
                    RelaxTask task = (RelaxTask) iterator.next();
                    this.relaxSingle(task.getNodeState(), context);
                    if (breakEarly) {
                        break;
                    }
                }

                // Reordering after each batch changes which nodes later batches and later calls
                // see.
                this.shuffleRange(start, end, context);
                start += this.batchSize;
            }

            return;
        } else {
            // The first pass handles every node. The second pass runs relaxSingle on each node
            // whose factor is not 1, reordering one position at a time.
            int index = 0;

            while (true) {
                if (index >= this.nodes.length) {
                    index = 0;

                    do {
                        if (index >= this.nodes.length) {
                            return;
                        }

                        NodeState state = snapshot.getNodeState(this.nodes[index]);

                        if (state.getFactor() != 1) {
                            this.relaxSingle(state, context);
                            this.shuffleRange(index, index, context);
                        }

                        ++index;
                    } while (!breakEarly);

                    return;
                }

                NodeState state = snapshot.getNodeState(this.nodes[index]);
                double factor = state.getFactor();

                if (factor == 1) {
                    state.clearForces();
                    state.addForce(this.combinedForce.compute(state, context));
                    if (breakEarly) {
                        this.relaxNode(state, context);
                    }
                } else {
                    this.relaxNode(state, context);
                }

                ++index;
                if (!breakEarly) {
                    continue;
                }
                break;
            }
        }
    }

    private void shuffleRange(int start, int end, LayoutContext context) {
        boolean breakEarly = Flags.breakEarly;
        MovementStats stats = context.getMovementStats();
        double average = stats.getAverage();

        // Nodes moving more than average * (2 - stepScale) are swapped one span ahead, wrapping
        // around the array. With stepScale 0.25 and average 4, the threshold is 7.
        if (this.shuffled) {
            int span = end - start + 1;
            int index = start;

            int count;
            while (true) {
                if (index <= end) {
                    double movement = stats.get(this.nodes[index]).getMovement();

                    // move nodes that moved well above average into the next batch
                    if (movement > average * (2 - this.stepScale)) {
                        this.swapNodes(index, (index + span) % this.nodes.length);
                    }

                    ++index;

                    if (!breakEarly) {
                        continue;
                    }

                    count = this.nodes.length;
                    break;
                }

                count = this.nodes.length;
                break;
            }

            // With more than two nodes, random pairs from the following batch-sized window, taken
            // modulo the length, are also swapped.
            if (count > 2) {
                int step = start;

                while (true) {
                    if (step > end) {
                        return;
                    }

                    if (context.getRandom().nextIntBetween(0, 2) == 1) {
                        this.swapNodes(context.getRandom().nextIntBetween(end + 1, end + this.batchSize) % this.nodes.length, context.getRandom().nextIntBetween(end + 1, end + this.batchSize) % this.nodes.length);
                    }

                    ++step;

                    if (!breakEarly) {
                        continue;
                    }

                    return;
                }
            }
        } else {
            int index = start;

            while (index <= end) {
                // Each position in the range is swapped with an index drawn by nextInt(index + 1).
                this.swapNodes(index, context.getRandom().nextInt(index + 1));
                ++index;

                if (breakEarly) {
                    return;
                }
            }
        }
    }

    /**
     * Forces are cleared first, then each force's contribution is added in list order, with both
     * hooks called around it.
     */
    protected void relaxNode(NodeState state, LayoutContext context) {
        boolean breakEarly = Flags.breakEarly;
        state.clearForces();
        MutablePoint3 accumulated = new Point3F();
        int index = 0;

        while (index < this.forces.size()) {
            Force current = (Force) this.forces.get(index);
            // Each force writes into the shared point, so it is cleared before every force.
            accumulated.reset();
            this.onNodeStart(state);
            state.addForce(current.applyForce(state, context, accumulated));
            this.onForceApplied(current);
            ++index;

            if (breakEarly) {
                return;
            }
        }
    }

    /**
     * Adds without clearing, so it stacks on forces already accumulated for the node. The shared
     * accumulator relies on this running serially, which both relax paths do.
     */
    private void relaxSingle(NodeState state, LayoutContext context) {
        state.addForce(this.combinedForce.compute(state, context));
        this.accumulator.reset();
        this.finalForce.applyForce(state, context, this.accumulator);
    }

    private app.graph.Model[] initNodes(LayoutSnapshot snapshot) {
        this.cachedRevision = snapshot.getRevision();
        // Always at least 1, so batch loops advance even for an empty graph.
        this.batchSize = snapshot.getGraph().nodeCount() / 3 + 1;
        return snapshot.getGraph().getNodeArray();
    }

    /**
     * Subclass hook, a no-op here.
     */
    protected void onNodeStart(NodeState state) {
    }

    protected void onForceApplied(Force force) {
    }

    private void swapNodes(int first, int second) {
        // Equal indices leave the array unchanged.
        if (first != second) {
            app.graph.Model swapped = this.nodes[second];
            this.nodes[second] = this.nodes[first];
            this.nodes[first] = swapped;
        }
    }

    private app.graph.Model[] nodes;
    private MutablePoint3 accumulator;
    private double stepScale;
    private int cachedRevision;
    private boolean shuffled;
    private int batchSize;
}
