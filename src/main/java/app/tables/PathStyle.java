package app.tables;

/**
 * The style an EdgePainter paints a path with.
 */
public interface PathStyle {
}
