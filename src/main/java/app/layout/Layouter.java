package app.layout;

import diagram.layout.LayoutGraph;

/**
 * Anything that lays out or routes a layout graph: a layout, one of its stages, an edge router.
 */
public interface Layouter {
  /** Nodes marked true under this key are the selection that a layout may be told to act on. */
  Object SELECTED_NODES_KEY = "Layouter.SELECTED_NODES";

  void doLayout(LayoutGraph graph);
}
