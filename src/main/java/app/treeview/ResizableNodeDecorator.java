package app.treeview;

import app.geom.Insets;
import app.graph.Model;
import app.tables.NodeRealizer;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * The decorator of a {@link ResizableNode} with a group updater. Setting insets or auto-size marks
 * the node dirty; the content is the box of the nodes in its inner graph.
 */
class ResizableNodeDecorator implements Decorator {
  private final ResizableNode node;

  ResizableNodeDecorator(ResizableNode node) {
    this.node = node;
  }

  public Insets getMinInsets() { return node.getInsets(); }

  public void setMinInsets(Insets insets) {
    ResizableNode.setInsetTopOf(node, insets.top);
    ResizableNode.setInsetLeftOf(node, insets.left);
    ResizableNode.setInsetBottomOf(node, insets.bottom);
    ResizableNode.setInsetRightOf(node, insets.right);
    node.setDirty(true);
  }

  public boolean isAutoSizeEnabled() { return ResizableNode.isAutoSizeOf(node); }

  public void setAutoSize(boolean autoSize) {
    ResizableNode.setAutoSizeOf(node, autoSize);
    node.setDirty(true);
  }

  public Rectangle2D getContentBounds() {
    Model n = node.getModel();
    GroupManager m = n != null ? GroupManager.forContext(n.getGraph()) : null;
    Object inner = m != null ? m.getInnerGraph(n) : null;
    return inner instanceof NodeRealizer ? ((NodeRealizer) inner).getBox() : new Rectangle(0, 0, -1, -1);
  }
}
