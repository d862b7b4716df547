package app.solver;

/**
 * A force on a layout item. applyForce may write into the given point and return it, or return it
 * untouched for no force.
 */
public interface Force {
    Point3 applyForce(LayoutItem item, LayoutContext context, MutablePoint3 force);

    /**
     * The force on the item as a new point.
     */
    default Point3 compute(LayoutItem item, LayoutContext context) {
        return this.applyForce(item, context, new Point3F());
    }
}
