package app.graph;

/**
 * Values keyed by node.
 */
public class NodeMap extends ElementMap {
}
