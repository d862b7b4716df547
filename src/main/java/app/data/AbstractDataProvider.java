package app.data;

import app.graph.DataProvider;

/**
 * A data provider that answers only what a subclass overrides; the other kinds of value are
 * unsupported.
 */
public abstract class AbstractDataProvider implements DataProvider {
  public Object get(Object key) { throw new UnsupportedOperationException(); }

  public int getInt(Object key) { throw new UnsupportedOperationException(); }

  public double getDouble(Object key) { throw new UnsupportedOperationException(); }

  public boolean getBool(Object key) { throw new UnsupportedOperationException(); }
}
