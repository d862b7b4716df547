package app.graph;

/**
 * Values keyed by edge.
 */
public class EdgeMap extends ElementMap {
}
