package app.solver;

/**
 * The layout state of one node: position, radius, how it may move, the forces accumulated on it
 * and how far it moved last. A factor of 1 holds the node in place; 0 lets the whole force move it.
 */
class NodeState implements LayoutItem {
    final Point3F position = new Point3F();
    final Point3F force = new Point3F();
    double radius;
    double factor;
    double movement;
    boolean fixed;
    boolean verticalOnly;
    boolean horizontalOnly;
    boolean scaled;

    public Point3 getPosition() {
        return this.position;
    }

    public double getX() {
        return this.position.getCoordX();
    }

    public double getY() {
        return this.position.getCoordY();
    }

    public double getRadius() {
        return this.radius;
    }

    public boolean isFixed() {
        return this.fixed;
    }

    public boolean isVerticalOnly() {
        return this.verticalOnly;
    }

    public boolean isHorizontalOnly() {
        return this.horizontalOnly;
    }

    public boolean isScaled() {
        return this.scaled;
    }

    double getFactor() {
        return this.factor;
    }

    double getMovement() {
        return this.movement;
    }

    void clearForces() {
        this.force.reset();
    }

    void addForce(Point3 force) {
        this.force.add(force);
    }

    /**
     * Moves by the accumulated force less the factor's share, writing the step into the given point.
     */
    void move(MutablePoint3 step) {
        step.set(this.force.getCoordX(), this.force.getCoordY(), this.force.getCoordZ());
        step.scale(1 - this.factor);
        this.position.add(step);
        this.movement = new Point3F(step).length();
    }
}
