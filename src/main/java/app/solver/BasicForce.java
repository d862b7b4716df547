package app.solver;

/**
 * The same force for every item: its vector, zero until set.
 */
public class BasicForce implements Force {
    protected final Point3F vector = new Point3F();

    public void setVector(Point3 vector) {
        this.vector.set(vector.getCoordX(), vector.getCoordY(), vector.getCoordZ());
    }

    public Point3 applyForce(LayoutItem item, LayoutContext context, MutablePoint3 force) {
        force.set(this.vector.getCoordX(), this.vector.getCoordY(), this.vector.getCoordZ());
        return force;
    }
}
