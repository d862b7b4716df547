package app.solver;

import app.tables.InternedBits;

import java.text.NumberFormat;

/**
 * Mutable three-component vector. Most operations change this object in place.
 */
public final class Point3F implements MutablePoint3 {
    /**
     * Starts at the origin.
     */
    public Point3F() {
    }

    public Point3F(Point3 point) {
        this(point.getCoordX(), point.getCoordY(), point.getCoordZ());
    }

    public Point3F(double x, double y, double z) {
        this.setCoordX(x);
        this.setCoordY(y);
        this.setCoordZ(z);
    }

    public void reset() {
        this.coordX = 0;
        this.coordY = 0;
        this.coordZ = 0;
    }

    public double length() {
        return Math.sqrt(this.coordX * this.coordX + this.coordY * this.coordY + this.coordZ * this.coordZ);
    }

    /**
     * Result may be this object, since each component is read before it is written.
     */
    public MutablePoint3 subtractInto(Point3 other, MutablePoint3 result) {
        result.setCoordX(this.coordX - other.getCoordX());
        result.setCoordY(this.coordY - other.getCoordY());
        result.setCoordZ(this.coordZ - other.getCoordZ());
        return result;
    }

    public double distance(Point3 other) {
        return Math.sqrt((this.coordX - other.getCoordX()) * (this.coordX - other.getCoordX()) + (this.coordY - other.getCoordY()) * (this.coordY - other.getCoordY()) + (this.coordZ - other.getCoordZ()) * (this.coordZ - other.getCoordZ()));
    }

    /**
     * Avoids the square root when only comparisons of distance are needed.
     */
    public double squaredDistance(Point3 other) {
        return (this.coordX - other.getCoordX()) * (this.coordX - other.getCoordX()) + (this.coordY - other.getCoordY()) * (this.coordY - other.getCoordY()) + (this.coordZ - other.getCoordZ()) * (this.coordZ - other.getCoordZ());
    }

    /**
     * A null argument adds nothing.
     */
    public void add(Point3 other) {
        if (other == null) {
            return;
        }

        this.coordX += other.getCoordX();
        this.coordY += other.getCoordY();
        this.coordZ += other.getCoordZ();
    }

    public void addComponents(double x, double y, double z) {
        this.coordX += x;
        this.coordY += y;
        this.coordZ += z;
    }

    public void addScaled(Point3 other, double factor) {
        this.coordX += other.getCoordX() * factor;
        this.coordY += other.getCoordY() * factor;
        this.coordZ += other.getCoordZ() * factor;
    }

    public double dot(Point3 other) {
        return this.coordX * other.getCoordX() + this.coordY * other.getCoordY() + this.coordZ * other.getCoordZ();
    }

    public void scale(double factor) {
        this.coordX *= factor;
        this.coordY *= factor;
        this.coordZ *= factor;
    }

    /**
     * Exact comparison, so tiny rounding leftovers count as non-zero.
     */
    public boolean isZero() {
        return this.coordX == 0.0 && this.coordY == 0.0 && this.coordZ == 0.0;
    }

    public void normalize() {
        this.normalizeTo(1);
    }

    /**
     * A zero-length vector is left unchanged rather than divided by zero. For example, (3,4,0)
     * scaled to 10 becomes (6,8,0); a negative target also flips the direction.
     */
    public void normalizeTo(double targetLength) {
        double currentLength = this.length();
        if (currentLength == 0) {
            return;
        }
        double factor = targetLength / currentLength;

        this.coordX *= factor;
        this.coordY *= factor;
        this.coordZ *= factor;
    }

    public double getCoordX() {
        return this.coordX;
    }

    public void setCoordX(double x) {
        this.coordX = x;
    }

    public double getCoordY() {
        return this.coordY;
    }

    public void setCoordY(double y) {
        this.coordY = y;
    }

    public double getCoordZ() {
        return this.coordZ;
    }

    public void setCoordZ(double z) {
        this.coordZ = z;
    }

    public void set(double x, double y, double z) {
        this.setCoordX(x);
        this.setCoordY(y);
        this.setCoordZ(z);
    }

    public String toString() {
        long key = KEY ^ 0x53d6ddcb73c0L;
        return "Point3F{" + "x=" + this.coordX + ", y=" + this.coordY + ", z=" + this.coordZ + '}';
    }

    /**
     * Two fraction digits in the default locale, which may add grouping. For example, (1, 2.5, 0)
     * gives "1.00 : 2.50 : 0.00" in English.
     */
    public static String format(Point3 point) {
        long key = KEY ^ 0x627a8311271L;
        NumberFormat numberFormat = NumberFormat.getNumberInstance();

        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setMinimumFractionDigits(2);

        return numberFormat.format(point.getCoordX()) + " : " + numberFormat.format(point.getCoordY()) + " : " + numberFormat.format(point.getCoordZ());
    }

    /**
     * Absolute tolerance of 1e-5 per component with an inclusive bound; it does not scale with
     * magnitude.
     */
    public boolean approxEquals(Point3 other) {
        return Math.abs(other.getCoordX() - this.coordX) > 1.0E-5 ? false : (Math.abs(other.getCoordY() - this.coordY) > 1.0E-5 ? false : Math.abs(other.getCoordZ() - this.coordZ) <= 1.0E-5);
    }

    public static boolean approxEqualTo(Point3 first, Point3 second) {
        return Math.abs(second.getCoordX() - first.getCoordX()) > 1.0E-5 ? false : (Math.abs(second.getCoordY() - first.getCoordY()) > 1.0E-5 ? false : Math.abs(second.getCoordZ() - first.getCoordZ()) <= 1.0E-5);
    }

    private double coordX;
    private double coordY;
   private double coordZ;
    private static final boolean DEBUG = false;
   private static final long KEY = InternedBits.create(-2195278222694455538L, 2686804329839568218L, null).getValue(270861250401489L);
}
