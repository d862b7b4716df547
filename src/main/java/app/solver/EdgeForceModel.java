package app.solver;

/**
 * Keeps items within their grid cell's borders. The mode is the exponent of the force law and
 * defaults to 3.
 */
final class EdgeForceModel implements Force {
    private int mode;
    private static final double ZERO = 0;

    public int getMode() {
        return this.mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    // force along one axis; "after" marks positions on the far side of the node
    private double segmentForce(double position, double otherPosition, double radius, double spacing, boolean after) {
        boolean breakEarly = Flags.breakEarly;
        double delta = position - otherPosition;
        // A delta of zero counts as overlapping on both sides, so distance is never zero past this
        // point.
        boolean overlapping = after && delta >= 0 || !after && delta <= 0;
        double distance = Math.abs(delta);
        if (overlapping) {
            // On the wrong side, the push grows with (distance + radius + spacing)^mode and points
            // back across. After-side positions get a negative sign.
            double push = MathUtil.pow(distance + radius + spacing, this.mode);
            return after ? -push : push;
        }

        // Clamped so that positions inside the radius never divide by zero or by a negative gap.
        double gap = Math.max(distance - radius, 0.001);
        double factor;
        // The result has magnitude (spacing / gap)^mode with the sign of delta; modes 1 and 2 are
        // written out without pow. Example: mode 2, spacing 10 and gap 5 give 4.
        switch (this.mode) {
            case 1:
                factor = spacing / (gap * distance);
                if (breakEarly) {
                    break;
                }
                return delta * factor;
            case 2:
                break;
            default:
                factor = MathUtil.pow(spacing / gap, this.mode) / distance;
                return delta * factor;
        }

        factor = spacing * spacing / (gap * gap * distance);
        if (!breakEarly) {
            return delta * factor;
        }
        factor = MathUtil.pow(spacing / gap, this.mode) / distance;
        return delta * factor;
    }

    public Point3 applyForce(LayoutItem item, LayoutContext context, MutablePoint3 force) {
        boolean breakEarly = Flags.breakEarly;
        // Without a grid, or for fixed items, the force is returned untouched.
        if (GridLayoutForces.getGrid(this.outer) == null || item.isFixed()) {
            return force;
        } else {
            double x = item.getX();
            double y = item.getY();
            // Items restricted to one axis are pushed only along that axis by the nodes listed on
            // one border. Each node's own radius is used, with spacing-before for earlier nodes
            // and spacing-after for later ones.
            if (item.isVerticalOnly()) {
                HorizontalBorder border = this.outer.getCell(item).getTopBorder();
                double sum = 0;
                double spacing = border.getSpacingBefore() + 0;
                app.graph.Cursor before = border.getNodesBefore().cursor();

                while (before.hasCurrent()) {
                    LayoutItem other = (LayoutItem) before.current();
                    sum += this.segmentForce(y, other.getY(), other.getRadius(), spacing, false);
                    before.next();
                    if (breakEarly) {
                        break;
                    }
                }

                spacing = border.getSpacingAfter() + 0;
                app.graph.Cursor after = border.getNodesAfter().cursor();

                while (after.hasCurrent()) {
                    LayoutItem other = (LayoutItem) after.current();
                    sum += this.segmentForce(y, other.getY(), other.getRadius(), spacing, true);
                    after.next();
                    if (breakEarly) {
                        break;
                    }
                }

                force.set(0, sum, 0);
                return force;
            } else if (item.isHorizontalOnly()) {
                VerticalBorder border = this.outer.getCell(item).getLeftBorder();
                double sum = 0;
                double spacing = border.getSpacingBefore() + 0;
                app.graph.Cursor before = border.getNodesBefore().cursor();

                while (before.hasCurrent()) {
                    LayoutItem other = (LayoutItem) before.current();
                    sum += this.segmentForce(x, other.getX(), other.getRadius(), spacing, false);
                    before.next();
                    if (breakEarly) {
                        break;
                    }
                }

                spacing = border.getSpacingAfter() + 0;
                app.graph.Cursor after = border.getNodesAfter().cursor();

                while (after.hasCurrent()) {
                    LayoutItem other = (LayoutItem) after.current();
                    sum += this.segmentForce(x, other.getX(), other.getRadius(), spacing, true);
                    after.next();
                    if (breakEarly) {
                        break;
                    }
                }

                force.set(sum, 0, 0);
                return force;
            } else {
                double sum = 0;
                VerticalBorder vertical = this.outer.getCell(item).getLeftBorder();
                double sumX = sum + this.segmentForce(x, vertical.getPosition(), item.getRadius(), vertical.getSpacingAfter() + 0, false);
                vertical = this.outer.getCell(item).getRightBorder();
                sumX += this.segmentForce(x, vertical.getPosition(), item.getRadius(), vertical.getSpacingBefore() + 0, true);
                // From here sum holds the y component, which is passed as the second coordinate
                // below.
                sum = 0;
                HorizontalBorder horizontal = this.outer.getCell(item).getTopBorder();
                sum += this.segmentForce(y, horizontal.getPosition(), item.getRadius(), horizontal.getSpacingAfter() + 0, false);
                horizontal = this.outer.getCell(item).getBottomBorder();
                sum += this.segmentForce(y, horizontal.getPosition(), item.getRadius(), horizontal.getSpacingBefore() + 0, true);
                force.set(sumX, sum, 0);
                return force;
            }
        }
    }

    private final GridLayoutForces outer;

    EdgeForceModel(GridLayoutForces outer) {
        this.outer = outer;
        this.mode = 3;
    }
}
