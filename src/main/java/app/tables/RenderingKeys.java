package app.tables;

import java.awt.RenderingHints;

/**
 * Rendering hints that tell painters how much detail to draw.
 */
public final class RenderingKeys {
  /** With RENDER_MODE_SIMPLE, decorations such as a group's state icon are left out. */
  public static final RenderingHints.Key RENDER_MODE = new Key(0);
  public static final Object RENDER_MODE_SIMPLE = "simple";
  /** A Double: content drawn at a smaller scale is drawn with less detail. */
  public static final RenderingHints.Key DETAIL_THRESHOLD = new Key(1);

  private RenderingKeys() {
  }

  private static final class Key extends RenderingHints.Key {
    Key(int key) {
      super(key);
    }

    public boolean isCompatibleValue(Object value) {
      return intKey() == 0 || value instanceof Double;
    }
  }
}
