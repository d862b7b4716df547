package app.layout;

/**
 * Places a node's label; a layout tells by the type which models it can place labels with.
 */
public interface NodeLabelModel {
}
