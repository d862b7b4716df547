package app.layout;

/**
 * How edges are bundled: whether they are at all.
 */
public class BundleSettings {
  boolean bundled;

  public void setBundled(boolean bundled) { this.bundled = bundled; }
}
