package app.graph;

/**
 * A cursor over edges.
 */
public interface EdgeCursor extends Cursor {
  Edge edge();

  default boolean isValid() { return ok(); }

  default void advance() { next(); }
}
