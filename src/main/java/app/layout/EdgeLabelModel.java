package app.layout;

/**
 * Places an edge's label; a layout tells by the type which models it can place labels with.
 */
public interface EdgeLabelModel {
}
