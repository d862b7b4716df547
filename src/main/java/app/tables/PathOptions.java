package app.tables;

/**
 * Options for an EdgePainter.
 */
public interface PathOptions {
}
