package app.graph;

/**
 * Values keyed by node.
 */
public class NodeMap extends ElementMap {
  /** The node stored for the key, or null. */
  public Model lookup(Object key) { return (Model) get(key); }
}
