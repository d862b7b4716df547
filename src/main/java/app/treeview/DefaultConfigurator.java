package app.treeview;

import app.tables.DataProvider;

import java.awt.geom.Rectangle2D;

/**
 * Sizes a resizable node: with auto-size on, an open group fits its content and insets, and the
 * node keeps at least its minimum size, growing right and down. The node is clean afterwards.
 */
class DefaultConfigurator implements Configurator {
  public void update(DataProvider realizer) {
    if (!(realizer instanceof ResizableNode)) {
      return;
    }
    ResizableNode node = (ResizableNode) realizer;
    double x = ResizableNode.xOf(node);
    double y = ResizableNode.yOf(node);
    double w = ResizableNode.widthOf(node);
    double h = ResizableNode.heightOf(node);
    Rectangle2D content = node.getDecorator().getContentBounds();
    if (ResizableNode.isAutoSizeOf(node) && node.isGroup() && content.getWidth() >= 0) {
      app.geom.Insets i = node.getInsets();
      x = content.getX() - i.left;
      y = content.getY() - i.top;
      w = content.getWidth() + i.left + i.right;
      h = content.getHeight() + i.top + i.bottom;
    }
    if (ResizableNode.isAutoSizeOf(node)) {
      w = Math.max(w, node.getMinWidth());
      h = Math.max(h, node.getMinHeight());
    }
    node.setFrame(x, y, w, h);
    node.setDirty(false);
  }
}
