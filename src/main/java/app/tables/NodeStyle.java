package app.tables;

/**
 * Told when the selection of an item of a realizer graph changes.
 */
public interface NodeStyle {
  void onGraph2DSelectionEvent(SelectionEvent event);
}
