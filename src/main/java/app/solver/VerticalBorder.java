package app.solver;

/**
 * A grid line at an x position.
 */
class VerticalBorder extends Border {
    VerticalBorder(double x, double spacingBefore, double spacingAfter) {
        super(x, spacingBefore, spacingAfter);
    }
}
