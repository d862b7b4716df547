package app.solver;

/**
 * A point or vector in three coordinates.
 */
public interface Point3 {
    double getCoordX();

    double getCoordY();

    double getCoordZ();
}
