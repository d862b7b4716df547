package app.treeview;

import app.tables.DataProvider;
import app.tables.NodePainter;

/**
 * The group painter that {@link ResizableNode#buildClassMap} configures; a realizer that takes
 * its configuration gets the group label style.
 */
class PainterProvider extends GroupNodePainter implements b.f.jx {
  PainterProvider(NodePainter delegate) {
    super(delegate);
  }

  public void configure(DataProvider realizer) {
    applyDefaultStyle(realizer);
  }
}
