package app.solver;

/**
 * What a force sees of a node: where it stands, its radius and how it may move.
 */
public interface LayoutItem {
    Point3 getPosition();

    double getX();

    double getY();

    double getRadius();

    boolean isFixed();

    boolean isVerticalOnly();

    boolean isHorizontalOnly();

    boolean isScaled();
}
