package app.ui;

/**
 * Test access to a handler's options by key.
 */
public class Options {
  public static Item item(OptionHandler op, String key) { return (Item) op.items.get(key); }

  public static int count(OptionHandler op) { return op.items.size(); }

  /** The section, then for a number option its range. */
  public static Object[] describe(OptionHandler op, String key) {
    Item item = item(op, key);
    return item instanceof Flags ? new Object[] {item.section, ((Flags) item).min, ((Flags) item).max}
        : new Object[] {item.section};
  }
}
