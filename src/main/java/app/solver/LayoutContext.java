package app.solver;

import java.util.Collection;
import java.util.Random;

/**
 * What a relaxer works with: the snapshot of a graph, the options, a serial and a parallel
 * executor, a seeded random source and the movement statistics.
 */
public class LayoutContext {
    private final LayoutSnapshot snapshot;
    private final MovementStats movementStats;
    private final Options options = new Options();
    private final Executor serialExecutor = new Executor(false);
    private final Executor parallelExecutor = new Executor(true);
    private final RandomSource random = new RandomSource();

    public LayoutContext(app.graph.Context graph) {
        this.snapshot = new LayoutSnapshot(graph);
        this.movementStats = new MovementStats(this.snapshot);
    }

    LayoutSnapshot getSnapshot() {
        return this.snapshot;
    }

    MovementStats getMovementStats() {
        return this.movementStats;
    }

    public Options getOptions() {
        return this.options;
    }

    Executor getSerialExecutor() {
        return this.serialExecutor;
    }

    Executor getParallelExecutor() {
        return this.parallelExecutor;
    }

    RandomSource getRandom() {
        return this.random;
    }

    public static class Options {
        boolean parallel;

        public boolean isParallel() {
            return this.parallel;
        }

        public void setParallel(boolean parallel) {
            this.parallel = parallel;
        }
    }

    /**
     * Runs each task (a Runnable) and returns when all have run.
     */
    static class Executor {
        private final boolean parallel;

        Executor(boolean parallel) {
            this.parallel = parallel;
        }

        void executeAll(Collection tasks) {
            (this.parallel ? tasks.parallelStream() : tasks.stream()).forEach(task -> ((Runnable) task).run());
        }
    }

    static class RandomSource extends Random {
        RandomSource() {
            super(0);
        }

        /**
         * Both bounds included.
         */
        int nextIntBetween(int low, int high) {
            return low + this.nextInt(high - low + 1);
        }
    }
}
