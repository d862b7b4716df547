package app.ui;

/**
 * Test access to a handler's options by key.
 */
public class Options {
  public static int count(OptionHandler op) { return op.items.size(); }

  /** The section, then for a number option its range. */
  public static Object[] describe(OptionHandler op, String key) {
    Item item = op.getItem(key);
    return item instanceof Flags ? new Object[] {item.section, ((Flags) item).min, ((Flags) item).max}
        : new Object[] {item.section};
  }
}
