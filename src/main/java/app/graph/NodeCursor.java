package app.graph;

/**
 * A cursor over nodes.
 */
public interface NodeCursor extends Cursor {
  Model node();

  default boolean isValid() { return ok(); }

  default void advance() { next(); }
}
