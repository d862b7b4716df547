package app.tables;

/**
 * Switches that the code tests; they stay false.
 */
public class Flags {
  public static boolean enabled;
}
