package app.solver;

/**
 * Only min and weight can be set through this interface; value, max and scale are read-only here.
 */
interface ScalarState {
    double getValue();

    double getMin();

    double getMax();

    void setMin(double min);

    double getWeight();

    void setWeight(double weight);

    double getScale();
}
