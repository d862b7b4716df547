package app.solver;

/**
 * A force about a centre (the origin by default) that acts within its range (unbounded by
 * default).
 */
public abstract class RadialForce extends SwitchableForce {
    protected Point3 center = new Point3F();
    protected double range = Double.POSITIVE_INFINITY;

    protected RadialForce() {
    }

    protected RadialForce(boolean enabled) {
        super(enabled);
    }

    protected RadialForce(Point3 center, double range) {
        this.center = center;
        this.range = range;
    }

    protected RadialForce(Point3 center, double range, boolean enabled) {
        super(enabled);
        this.center = center;
        this.range = range;
    }
}
