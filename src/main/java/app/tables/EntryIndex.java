package app.tables;

/**
 * Seed source of the hidden values: each call returns a number mixed from its arguments, nothing
 * more.
 */
public class EntryIndex {
  private final long mix;

  EntryIndex(long mix) {
    this.mix = mix;
  }

  public static EntryIndex create(long high, long low, Object context) {
    return new EntryIndex(Long.rotateLeft(high, 17) ^ low * 0x9e3779b97f4a7c15L
        ^ (context != null ? context.hashCode() : 0));
  }

  public static EntryIndex lookup(long high, long low, Object context) {
    return create(high, low, context);
  }

  public long update(long value) {
    long x = mix ^ value;
    x = (x ^ x >>> 33) * 0xff51afd7ed558ccdL;
    return x ^ x >>> 29;
  }

  public long get(long value) { return update(value); }

  public long getValue(long value) { return update(value); }
}
