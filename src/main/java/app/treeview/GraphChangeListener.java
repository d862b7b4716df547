package app.treeview;

/**
 * Told of the structure changes of a hierarchy.
 */
public interface GraphChangeListener {
  void onGraphChange(GraphChangeEvent event);
}
