package app.tables;

/**
 * Gives the handle of a node realizer at a point of a view, or null.
 */
public interface HandleProvider {
  Handle createHandle(GraphObject node, Viewport view, double x, double y, InteractionContext context);
}
