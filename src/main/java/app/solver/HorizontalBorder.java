package app.solver;

/**
 * A grid line at a y position.
 */
class HorizontalBorder extends Border {
    HorizontalBorder(double y, double spacingBefore, double spacingAfter) {
        super(y, spacingBefore, spacingAfter);
    }
}
