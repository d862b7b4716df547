package app.tables;

/**
 * The label of an edge.
 */
public class EdgeLabel extends GraphLabel {
}
