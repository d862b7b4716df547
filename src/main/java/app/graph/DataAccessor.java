package app.graph;

/**
 * A data provider whose values can be set.
 */
public interface DataAccessor extends DataProvider {
  void set(Object key, Object value);

  void setInt(Object key, int value);

  void setDouble(Object key, double value);

  void setBool(Object key, boolean value);
}
