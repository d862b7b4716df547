package app.graph;

/**
 * Walks a sequence: ok() while it stands on an element, current() that element, next() moves on.
 */
public interface Cursor {
  boolean ok();

  Object current();

  void next();

  default boolean hasCurrent() { return ok(); }
}
