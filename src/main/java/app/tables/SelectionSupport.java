package app.tables;

import java.beans.PropertyChangeEvent;

import app.graph.Context;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.Model;

/**
 * Offers the selection of a view's graph as a data provider under SELECTION_KEY (true for a
 * selected node or edge), and moves it along when the view shows another graph (SelectionSync).
 */
public class SelectionSupport {
  public static final Object SELECTION_KEY = "SelectionSupport.SELECTION_KEY";
  final Viewport view;
  private final DataProvider provider = new DataProvider() {
    public Object get(Object key) { return Boolean.valueOf(getBool(key)); }

    public int getInt(Object key) { return getBool(key) ? 1 : 0; }

    public double getDouble(Object key) { return getInt(key); }

    public boolean getBool(Object key) {
      if (key instanceof Model) {
        return ((NodeRealizer) ((Model) key).getGraph()).getRealizer((Model) key).isSelected();
      }
      return key instanceof Edge && ((NodeRealizer) ((Edge) key).getGraph()).getEdgeRealizer((Edge) key).selected;
    }
  };

  public SelectionSupport(Viewport view) {
    this.view = view;
    SelectionSync sync = new SelectionSync(this);
    sync.propertyChange(new PropertyChangeEvent(view, "Graph", null, view.getGraph()));
    view.addPropertyChangeListener("Graph", sync);
  }

  static DataProvider getProvider(SelectionSupport support) { return support.provider; }

  static DataProvider findProvider(Context graph) { return graph.getDataProvider(SELECTION_KEY); }
}
