package app.tables;

/**
 * Maps offsets along each axis back to points of a drag: the offset plus the origin's coordinate.
 * The drag's current point (x, y) does not change the mapping.
 */
final class AxisMapping {
  final Axis xAxis;
  final Axis yAxis;

  AxisMapping(app.geom.Point origin, double x, double y) {
    xAxis = new Axis(origin.x);
    yAxis = new Axis(origin.y);
  }

  static final class Axis {
    private final double origin;

    Axis(double origin) {
      this.origin = origin;
    }

    double map(double offset) { return origin + offset; }
  }
}
