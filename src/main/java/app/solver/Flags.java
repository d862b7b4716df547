/*
 * Holds one shared static boolean, false until some code sets it.
 */
package app.solver;

final class Flags {
    static boolean breakEarly;
}
