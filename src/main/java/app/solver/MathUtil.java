/*
 * Raises a double to an int power by delegating to Math.pow.
 */
package app.solver;

final class MathUtil {
    static double pow(double base, int exponent) {
        return Math.pow(base, exponent);
    }
}
