/*
 * Data accessor that only handles object values: get and set reach a node's user data through its
 * graph's realizer, while the typed getters return fixed defaults and the typed setters do
 * nothing.
 */
package app.tables;

import app.graph.DataAccessor;

class NodeUserDataAdapter implements DataAccessor {
  @Override
  public int getInt(final Object key) {
    return 0;
  }

  @Override
  public double getDouble(final Object key) {
    return 0.0;
  }

  @Override
  public boolean getBool(final Object key) {
    return false;
  }

  @Override
  public void setDouble(final Object key, final double value) {
  }

  @Override
  public void setInt(final Object key, final int value) {
  }

  @Override
  public void setBool(final Object key, final boolean value) {
  }

  /**
   * Returns null unless the key is a Model whose graph is a NodeRealizer and whose realizer for
   * that node is a DataProvider.
   */
  @Override
  public Object get(final Object node) {
    if (node instanceof app.graph.Model) {
      final app.graph.Context graph = ((app.graph.Model) node).getGraph();
      if (graph instanceof NodeRealizer) {
        final GraphObject nodeRealizer = ((NodeRealizer) graph)
            .getRealizer((app.graph.Model) node);
        if (nodeRealizer instanceof DataProvider) {
          return ((DataProvider) nodeRealizer).getUserData();
        }
      }
    }
    return null;
  }

  /**
   * Silently drops the data under the same conditions that make get return null.
   */
  @Override
  public void set(final Object node, final Object data) {
    if (node instanceof app.graph.Model) {
      final app.graph.Context graph = ((app.graph.Model) node).getGraph();
      if (graph instanceof NodeRealizer) {
        final GraphObject nodeRealizer = ((NodeRealizer) graph)
            .getRealizer((app.graph.Model) node);
        if (nodeRealizer instanceof DataProvider) {
          ((DataProvider) nodeRealizer).setUserData(data);
        }
      }
    }
  }
}
