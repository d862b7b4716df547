package app.solver;

public class RadialLimit extends RadialForce {
    public RadialLimit() {
    }

    public RadialLimit(Point3 center, double range) {
        super(center, range);
    }

    public RadialLimit(boolean enabled) {
        super(enabled);
    }

    public RadialLimit(Point3 center, double range, boolean enabled) {
        super(center, range, enabled);
    }

    /**
     * Enabled limits pull toward the centre and disabled ones push away. Strength fades linearly
     * to 0 at the range.
     */
    public Point3 applyForce(LayoutItem item, LayoutContext context, MutablePoint3 force) {
        Point3 position = item.getPosition();
        double offsetX = this.center.getCoordX() - position.getCoordX();
        double offsetY = this.center.getCoordY() - position.getCoordY();

        double distance;
        if (this.enabled) {
            distance = Math.sqrt(offsetX * offsetX + offsetY * offsetY);
            if (Flags.breakEarly) {
                distance = Math.sqrt(offsetX * offsetX + offsetY * offsetY) - item.getRadius();
            }
        } else {
            // When disabled, distance is measured to the item's edge rather than its centre.
            distance = Math.sqrt(offsetX * offsetX + offsetY * offsetY) - item.getRadius();
        }

        // Clamped so the division below never uses zero or a negative distance.
        distance = Math.max(distance, 0.001);

        if (distance > this.range || distance < 0.001) {
            return force;
        } else {
            // For example, range 10 and distance 4 give strength 0.6 along the unit offset.
            double strength = 1 - distance / this.range;
            double forceX = offsetX / distance * strength;
            double forceY = offsetY / distance * strength;
            force.setCoordX(this.enabled ? forceX : -forceX);
            force.setCoordY(this.enabled ? forceY : -forceY);
            force.setCoordZ(0);
            return force;
        }
    }
}
