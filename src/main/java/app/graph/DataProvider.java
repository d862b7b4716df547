package app.graph;

/**
 * Gives a value for each key, typically a node or an edge.
 */
public interface DataProvider {
  Object get(Object key);

  int getInt(Object key);

  double getDouble(Object key);

  boolean getBool(Object key);
}
