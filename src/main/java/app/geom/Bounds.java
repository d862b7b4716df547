package app.geom;

/**
 * An immutable box: its corner and its size.
 */
public class Bounds {
  public final double x;
  public final double y;
  public final double width;
  public final double height;

  public Bounds(double x, double y, double width, double height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }

  public double getX() { return x; }

  public double getY() { return y; }

  public double getWidth() { return width; }

  public double getHeight() { return height; }

  public boolean equals(Object o) {
    if (!(o instanceof Bounds)) {
      return false;
    }
    Bounds b = (Bounds) o;
    return x == b.x && y == b.y && width == b.width && height == b.height;
  }

  public int hashCode() {
    return java.util.Objects.hash(x, y, width, height);
  }
}
