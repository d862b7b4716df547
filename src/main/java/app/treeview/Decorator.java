package app.treeview;

import app.geom.Insets;

import java.awt.geom.Rectangle2D;

/**
 * The group side of a node realizer: the least insets around its content, whether it sizes
 * itself to that content, and the content's box (width and height -1 without content).
 */
public interface Decorator {
  Insets getMinInsets();

  void setMinInsets(Insets insets);

  boolean isAutoSizeEnabled();

  void setAutoSize(boolean autoSize);

  Rectangle2D getContentBounds();
}
