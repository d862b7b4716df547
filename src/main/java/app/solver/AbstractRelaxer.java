package app.solver;

import java.util.ArrayList;

/**
 * Moves the nodes of a layout by the forces in its list.
 */
abstract class AbstractRelaxer {
    protected final ArrayList forces = new ArrayList();

    /**
     * The sum of all forces in the list.
     */
    protected final Force combinedForce = (item, context, force) -> {
        Point3F sum = new Point3F();
        for (int i = 0; i < this.forces.size(); i++) {
            sum.add(((Force) this.forces.get(i)).compute(item, context));
        }
        force.set(sum.getCoordX(), sum.getCoordY(), sum.getCoordZ());
        return force;
    };

    /**
     * Moves a node state by the force accumulated on it and records the step.
     */
    protected final Force finalForce = (item, context, force) -> {
        NodeState state = (NodeState) item;
        state.move(force);
        context.getMovementStats().record(state.getMovement());
        return force;
    };

    /**
     * Clears the node's forces and accumulates each force of the list on it.
     */
    protected abstract void relaxNode(NodeState state, LayoutContext context);
}
