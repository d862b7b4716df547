package app.graph;

import java.util.HashMap;

/**
 * Values keyed by graph element; a missing int or double reads 0, a missing bool false.
 */
abstract class ElementMap implements DataAccessor {
  private final HashMap values = new HashMap();

  public Object get(Object key) { return values.get(key); }

  public int getInt(Object key) {
    Object value = values.get(key);
    return value != null ? ((Number) value).intValue() : 0;
  }

  public double getDouble(Object key) {
    Object value = values.get(key);
    return value != null ? ((Number) value).doubleValue() : 0;
  }

  public boolean getBool(Object key) { return Boolean.TRUE.equals(values.get(key)); }

  public void set(Object key, Object value) { values.put(key, value); }

  public void setInt(Object key, int value) { values.put(key, Integer.valueOf(value)); }

  public void setDouble(Object key, double value) { values.put(key, Double.valueOf(value)); }

  public void setBool(Object key, boolean value) { values.put(key, Boolean.valueOf(value)); }
}
