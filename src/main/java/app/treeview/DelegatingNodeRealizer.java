/*
 * Implements Decorator and NodeLabel by forwarding each query and setter to the decorator or node
 * label of the delegate realizer held by ProxyRealizer. Every method walks the same chain, first
 * the delegate and then its decorator or label, and stops at the first null. In that case getters
 * return neutral defaults (zero insets, auto-size off, an empty content rectangle, zero minimum
 * and unbounded maximum size) and setters do nothing. No state is kept here, so a value set while
 * the delegate or its decorator is missing is lost rather than stored for later.
 */
package app.treeview;

import app.tables.GraphObject;
import app.tables.NodeLabel;
import app.tables.ProxyRealizer;
import app.geom.Size;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Forwards decorator and size queries to the delegate realizer.
 */
public class DelegatingNodeRealizer extends ProxyRealizer implements Decorator, NodeLabel {
  /**
   * Creates a new DelegatingNodeRealizer object.
   */
  public DelegatingNodeRealizer() {
  }

  /**
   * Instantiates a new DelegatingNodeRealizer.
   * @param realizer the GraphObject to base the new instance on.
   */
  public DelegatingNodeRealizer(final GraphObject realizer) {
    // Wraps the given realizer as the delegate that every query below consults.
    super(realizer);
  }

  /**
   * Creates a new instance based on the given realizer.
   */
  public GraphObject copy(final GraphObject realizer) {
    // The copy wraps the given realizer, not this instance's delegate.
    return new DelegatingNodeRealizer(realizer);
  }

  public app.geom.Insets getMinInsets() {
    final GraphObject delegate = getDelegate();

    if (delegate != null) {
      final Decorator decorator = delegate.getDecorator();

      if (decorator != null) {
        return decorator.getMinInsets();
      }
    }

    // A fresh zero-inset object is built on each call, so changing it affects nothing shared.
    return new app.geom.Insets(0.0, 0.0, 0.0, 0.0);
  }

  public void setInsetsFromAwt(final Insets v) {
    setMinInsets(new app.geom.Insets(v));
  }

  public void setMinInsets(final app.geom.Insets v) {
    final GraphObject delegate = getDelegate();

    if (delegate != null) {
      final Decorator decorator = delegate.getDecorator();

      if (decorator != null) {
        decorator.setMinInsets(v);
      }
    }
  }

  public boolean isAutoSizeEnabled() {
    final GraphObject delegate = getDelegate();

    if (delegate != null) {
      final Decorator decorator = delegate.getDecorator();

      if (decorator != null) {
        return decorator.isAutoSizeEnabled();
      }
    }

    return false;
  }

  public void setAutoSize(boolean v) {
    final GraphObject delegate = getDelegate();

    if (delegate != null) {
      final Decorator decorator = delegate.getDecorator();

      if (decorator != null) {
        decorator.setAutoSize(v);
      }
    }
  }

  public Rectangle2D getContentBounds() {
    final GraphObject delegate = getDelegate();

    if (delegate != null) {
      final Decorator decorator = delegate.getDecorator();

      if (decorator != null) {
        return decorator.getContentBounds();
      }
    }

    // A width and height of -1 make Rectangle.isEmpty report true, so callers can tell there are
    // no content bounds.
    return new Rectangle(0, 0, -1, -1);
  }

  public Size getMinimumSize() {
    final GraphObject delegate = getDelegate();

    if (delegate != null) {
      NodeLabel label = delegate.getNodeLabel();

      if (label != null) {
        return label.getMinimumSize();
      }
    }

    return new Size(0.0, 0.0);
  }

  public Size getMaximumSize() {
    final GraphObject delegate = getDelegate();

    if (delegate != null) {
      NodeLabel label = delegate.getNodeLabel();

      if (label != null) {
        return label.getMaximumSize();
      }
    }

    // With no label there is no upper bound, so Double.MAX_VALUE is used in both directions.
    return new Size(Double.MAX_VALUE, Double.MAX_VALUE);
  }
}
