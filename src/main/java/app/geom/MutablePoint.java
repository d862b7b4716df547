package app.geom;

/**
 * A point that can be moved.
 */
public class MutablePoint {
  public double x;
  public double y;

  public MutablePoint(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public void moveTo(double x, double y) {
    this.x = x;
    this.y = y;
  }

  public void setLocation(MutablePoint p) { moveTo(p.x, p.y); }

  public MutablePoint copy() { return new MutablePoint(x, y); }
}
