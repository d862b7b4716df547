package app.solver;

public class ScaledForce extends BasicForce {
    public double getScale() {
        return this.scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    /**
     * Only items marked as scaled are scaled. The default scale of 1 leaves the base force
     * unchanged.
     */
    public Point3 applyForce(LayoutItem item, LayoutContext context, MutablePoint3 force) {
        super.applyForce(item, context, force);
        if (item.isScaled()) {
            force.scale(this.scale);
        }
        return force;
    }

    private double scale = 1.0;
}
