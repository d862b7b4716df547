package app.tables;

/**
 * What a PathPainter paints within.
 */
public interface PaintContext {
}
