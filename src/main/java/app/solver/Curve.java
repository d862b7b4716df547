/*
 * A function from one double to another, given by evaluate.
 */
package app.solver;

interface Curve {
    double evaluate(double value);
}
