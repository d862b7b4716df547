package app.tables;

/**
 * The order in which a view visits the elements of its graph.
 */
public interface ElementOrder {
}
