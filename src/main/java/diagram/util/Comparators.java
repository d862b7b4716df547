package diagram.util;

/**
 * Comparison of numbers for comparators.
 */
public class Comparators {
  public static int compare(double a, double b) { return Double.compare(a, b); }
}
