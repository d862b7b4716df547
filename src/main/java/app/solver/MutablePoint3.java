/*
 * A Point3 whose three coordinates can be set, reset and scaled in place.
 */
package app.solver;

public interface MutablePoint3 extends Point3 {
    void setCoordX(double x);

    void setCoordY(double y);

    void setCoordZ(double z);

    void set(double x, double y, double z);

    void reset();

    void scale(double factor);
}
