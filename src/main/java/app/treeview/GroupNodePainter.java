package app.treeview;

import app.geom.Insets;
import app.geom.Bounds;
import app.graph.Context;
import app.graph.Model;
import app.tables.DataProvider;
import app.tables.DefaultNodePainter;
import app.tables.GraphObject;
import app.tables.GroupLabelStyle;
import app.tables.HandleProvider;
import app.tables.HitTester;
import app.tables.InteractionContext;
import app.tables.InternedBits;
import app.tables.NodePainter;
import app.tables.NodeRenderer;
import app.tables.NodeStyleApplier;
import app.tables.RenderingKeys;
import app.tables.Handle;
import app.tables.NodeRealizer;
import app.tables.Viewport;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

/**
 * Provides visualization for the additional group specific features.
 */
public class GroupNodePainter implements NodePainter, NodeStyleApplier,
    HandleProvider, HitTester {
  /**
   * Label style of a fresh ResizableNode. isSameStyle compares labels against it to recognise ones
   * still in default settings.
   */
  private static final GroupLabelStyle DEFAULT_STYLE = new ResizableNode()
      .getLabelStyle();

  /** The key to retrieve the attributes to style the group state icons. */
  public static final String GROUP_STATE_STYLE_KEY = "y.view.hierarchy.GroupNodePainter.GROUP_STATE_STYLE";

  /** The default node painter this decorator builds upon. */
  private final NodePainter delegate;
  private Icon expandedIcon = GroupStateIcons.EXPANDED;
  private Icon collapsedIcon = GroupStateIcons.COLLAPSED;
  private boolean visible = true;
  private boolean showState;

  private GroupLabelStyle groupStyle;

  /**
   * Constructs a new group node painter around a default
   * node painter.
   * @see DefaultNodePainter
   */
  public GroupNodePainter() {
    this(new DefaultNodePainter());
  }

  /**
   * Constructs a new group node painter that
   * can delegate method calls to the specified
   * delegate painter if necessary.
   * @param delegate The delegate node painter.
   */
  public GroupNodePainter(NodePainter delegate) {
    this.delegate = delegate;
  }
  
  /**
   * Returns the delegate painter to be used by this painter.
   */
  public NodePainter getDelegate() {
    return delegate;
  }

  /**
   * Implementation of the node painter interface that delegates this request
   * to the delegate or the default painter that was provided to the constructor
   * of this instance.
   * @see DefaultNodePainter
   * @see NodePainter#paint(GraphObject, Graphics2D)
   */
  public void paint(GraphObject node, Graphics2D gfx) {
    delegate.paint(node, gfx);
    // Group content is drawn only when showState is set, and after the delegate, so it lies on top
    // of the node body.
    if (node instanceof GroupableNode && ((GroupableNode) node).isGroup() && showState) {
      paintGroupContent(node, gfx);
    }
    // The state icon is painted last, above the body and any group content.
    paintFaded(node, gfx, false);
  }

  /**
   * Implementation of the node painter interface that delegates this request
   * to the delegate or the default painter that was provided to the constructor
   * of this instance.
   * @see NodePainter#paintSelection(GraphObject, Graphics2D)
   */
  public void paintSelection(GraphObject node, Graphics2D gfx) {
    delegate.paintSelection(node, gfx);
    paintFaded(node, gfx, true);
  }

  /**
   * Paints the group state icon of the given node with the node's opacity.
   */
  protected void paintFaded(GraphObject node, Graphics2D gfx,
      boolean isSelection) {
    // Synchronized because getGroupStyle reconfigures one shared style instance for each node.
    synchronized (this) {
      Object simpleMode = RenderingKeys.RENDER_MODE_SIMPLE;
      Object renderMode = gfx.getRenderingHint(RenderingKeys.RENDER_MODE);
      // In simple render mode the state icon is skipped entirely.
      if (simpleMode.equals(renderMode)) {
        return;
      }
      float opacity = getNodeOpacity(node);
      if (opacity >= 1.0f) {
        // default: opaque state icon
        getGroupStyle(node).paint(gfx);
        return;
      } else if (opacity <= 0.0f) {
        // don't paint state icon at all
        return;
      }
      // else: create separate image for later transformation
      GroupLabelStyle style = getGroupStyle(node);
      Bounds r = style.getBounds();
      // Floor of the left edge to ceiling of the right edge covers partly touched pixels. For
      // example, x 2.5 and width 10 give 13 - 2 = 11 pixels.
      int width = (int) Math.ceil(r.x + r.width)
          - (int) Math.floor(r.x);
      int height = (int) Math.ceil(r.y + r.height)
          - (int) Math.floor(r.y);

      BufferedImage image = new BufferedImage(width, height,
          BufferedImage.TYPE_INT_ARGB);
      Graphics2D igfx = image.createGraphics();
      igfx.translate(-r.x, -r.y);
      style.paint(igfx);
      igfx.dispose();

      final Composite oc = gfx.getComposite();
      final AffineTransform oa = gfx.getTransform();
      // The alpha is applied once to the finished image, so overlapping parts of the icon do not
      // fade against each other.
      gfx.translate(r.x, r.y);
      gfx.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
          opacity));
      gfx.drawImage(image, 0, 0, null);
      // Transform and composite are restored so that later painting is unaffected.
      gfx.setTransform(oa);
      gfx.setComposite(oc);
    }
  }

  /**
   * Returns the opacity stored for the given node under
   * {@link #GROUP_STATE_STYLE_KEY}, or 1.0 if there is none.
   */
  protected float getNodeOpacity(GraphObject node) {
    long key = SERIAL_ID ^ 0x348b97330d07L;
    if (node instanceof DataProvider) {
      DataProvider dp = ((DataProvider) node);
      Object obj = dp.getData(GROUP_STATE_STYLE_KEY);
      // Anything other than an Opacity stored under the key counts as fully opaque.
      if (obj instanceof Opacity) {
        return ((Opacity) obj).getOpacity();
      }
    }
    return 1.0f;
  }

  /**
   * Paints a scaled picture of the inner graph of the given group node.
   */
  protected void paintGroupContent(GraphObject node, Graphics2D gfx) {
    final Model groupNode = node.getModel();
    final GroupManager mgr = getGroupOf(groupNode.getContext());
    // Without a group manager, or for a node that is not a group, nothing is drawn.
    if (mgr == null) {
      return;
    }
    if (!mgr.isGroupNode(groupNode)) {
      return;
    }
    final NodeRealizer groupContext = ((NodeRealizer) mgr
        .getGroupContext(groupNode));

    Insets insets = getNodeInsets(node);
    // Inner area is the node minus its insets. For example, a 100x80 node with insets of 15 leaves
    // 70x50, centred at x+50, y+40.
    double h = node.getHeight() - insets.top - insets.bottom;
    double w = node.getWidth() - insets.left - insets.right;
    double centerX = node.getX() + insets.left + 0.5 * w;
    double centerY = node.getY() + insets.top + 0.5
        * h;

    if (node.getLabelCount() > 0) {
      GroupLabelStyle label = node.getLabelStyle();
      if (label.isShown()) {
        // Only position 1 takes room for the label. The area shrinks by the label's height or
        // width, and its centre moves half that amount away from the label. A label height of 20
        // turns h 50 into 30 and shifts the centre by 10.
        switch (label.getPosition()) {
          case 1: {
            // leave room for the label
            switch (label.getPlacement()) {
              case 101:
              case 119:
              case 120: {
                h -= label.getLabelHeight();
                centerY -= label.getLabelHeight() / 2.0;
              }
                break;
              case 102:
              case 117:
              case 118: {
                h -= label.getLabelHeight();
                centerY += label.getLabelHeight() / 2.0;
              }
                break;
              case 115: {
                w -= label.getLabelWidth();
                centerX += label.getLabelWidth() / 2.0;
              }
                break;
              case 116: {
                w -= label.getLabelWidth();
                centerX -= label.getLabelWidth() / 2.0;
              }
                break;
              default:
                break;
            }
          }
            break;
          default:
            break;
        }
      }
    }
    // Areas of 5 units or less in either direction are left empty.
    if (w <= 5 || h <= 5) {
      return;
    }

    final AffineTransform oa = gfx.getTransform();
    gfx.translate(centerX, centerY);
    final Rectangle box = groupContext.getBox();
    // The tighter ratio keeps the aspect ratio. For example, a 70x30 area and a 200x100 box give
    // min(0.35, 0.3) = 0.3.
    final double zoom = Math.min(w / box.getWidth(), h / box.getHeight());
    gfx.scale(zoom, zoom);
    gfx.translate(-box.getCenterX(), -box.getCenterY());
    // The factor includes the view's scale, so the threshold is compared against the on-screen
    // size.
    final double factor = zoom * oa.getScaleX();
    final Double threshold = (Double) gfx.getRenderingHint(RenderingKeys.DETAIL_THRESHOLD);
    final NodeRenderer nodeRen = new NodeRenderer();
    // Without a threshold, or above it, the full content is drawn. Above a quarter of it only the
    // outline is drawn, and below that nothing. For example, threshold 1.0 with factor 0.5 gives
    // an outline and 0.2 gives nothing.
    if (threshold == null || factor > (threshold.doubleValue())) {
      nodeRen.paintFull(gfx, groupContext);
    } else if (4.0d * factor > (threshold.doubleValue())) {
      nodeRen.paintOutline(gfx, groupContext);
    }
    gfx.setTransform(oa);
  }

  /**
   * Retrieves the normal insets to be used for the inner subtree canvas of a
   * transformed group node.
   * @param node The group node to be transformed.
   * @return An object of type <code>Insets</code> that describes the insets. By default
   *         calls {@link GroupableNode#getGroupInsets} for
   *         {@link GroupableNode} instances and returns insets of 15 on
   *         every side otherwise.
   */
  protected Insets getNodeInsets(GraphObject node) {
    if (node instanceof GroupableNode) {
      return ((GroupableNode) node).getGroupInsets();
    }
    // A new instance per call, 15 on every side.
    return new Insets(15.0d, 15.0d, 15.0d, 15.0d);
  }

  /**
   * Returns the icon that represents the expanded state of a group.
   * @return The icon that represents the expanded state of a group.
   * @see #setExpandedIcon(Icon)
   */
  public Icon getExpandedIcon() {
    return expandedIcon;
  }

  /**
   * Sets the icon that represents the expanded state of a group.
   * @param icon The icon to be set.
   * @see #getExpandedIcon()
   */
  public void setExpandedIcon(Icon icon) {
    this.expandedIcon = icon;
  }

  /**
   * Returns the icon that represents the collapsed state of a group.
   * @return The icon that represents the collapsed state of a group.
   * @see #setCollapsedIcon(Icon)
   */
  public Icon getCollapsedIcon() {
    return collapsedIcon;
  }

  /**
   * Sets the icon that represents the collapsed state of a group.
   * @param icon The icon to be set.
   * @see #getCollapsedIcon()
   */
  public void setCollapsedIcon(Icon icon) {
    this.collapsedIcon = icon;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public boolean getVisible() {
    return this.visible;
  }

  /**
   * Returns a configured group label style instance that can be used to
   * display the group state icons on top of a group node. The configured style
   * instance holds a reference to the specified node and is owned by this
   * instance.
   * @param node The node to be examined for group state.
   * @return A configured group label style instance for the given node.
   */
  protected GroupLabelStyle getGroupStyle(GraphObject node) {
    // Created once and reused: each call reconfigures the same instance, so a returned style is
    // only valid until the next call.
    if (groupStyle == null) {
      groupStyle = new GroupLabelStyle();
      groupStyle.setPlacement((byte) 117);
      groupStyle.setAlpha(1.);
    }
    groupStyle.setNode(null);
    if (node instanceof GroupableNode) {
      // Groups get the expanded icon, other GroupableNode instances the collapsed icon, and any
      // other node no icon. The icon is replaced only when it differs by identity.
      if (((GroupableNode) node).isGroup()) {
        if (groupStyle.getIcon() != expandedIcon) {
          groupStyle.setIcon(expandedIcon);
        }
        groupStyle.setNode(node);
        return groupStyle;
      }
      if (groupStyle.getIcon() != collapsedIcon) {
        groupStyle.setIcon(collapsedIcon);
      }
      groupStyle.setNode(node);
      return groupStyle;
    }
    if (groupStyle.getIcon() != null) {
      groupStyle.setIcon(null);
    }
    groupStyle.setNode(node);
    return groupStyle;
  }

  /**
   * This implementation returns the group manager that is returned by
   * {@link GroupManager#forContext( Context )}.
   * @see GroupManager#forContext( Context )
   */
  protected GroupManager getGroupOf(Context ctx) {
    return GroupManager.forContext(ctx);
  }

  public boolean isShowState() {
    return showState;
  }

  public void setShowState(boolean showState) {
    this.showState = showState;
  }

  /**
   * Creates a handle for the group state icon if the given point lies on it.
   */
  public Handle createHandle(GraphObject node, Viewport vp, double mx, double my,
      InteractionContext context) {
    // Only ResizableNode instances get a handle, and only when the point lies on the state icon.
    if (node instanceof ResizableNode) {
      if (getGroupStyle(node).contains(mx, my)) {
        return new GroupHandle(this, node, vp);
      }
      return null;
    }
    return null;
  }

  /**
   * Restyles the label of the given node if it still has the default settings.
   */
  public void applyDefaultStyle(GraphObject n) {
    if (n instanceof ResizableNode) {
      GroupLabelStyle style = ((ResizableNode) n).getLabelStyle();
      // Only labels that match the default in every compared property are restyled, so adjusted
      // labels keep their settings.
      if (style != null && isSameStyle(style)) {
        style.setPlacement((byte) 102);
        style.setFontSize(16);
        style.setTextColor(Color.darkGray);
        style.setBackgroundColor(Color.white);
        style.setAlignment((byte) 2);
        style.setPosition((byte) 1);
        style.setAlpha(0.0d);
      }
    }
  }

  private boolean isSameStyle(final GroupLabelStyle gls) {
    // Single & evaluates every comparison and gives the same result as &&.
    return DEFAULT_STYLE.getFontSize() == gls.getFontSize()
        & DEFAULT_STYLE.getFontStyle() == gls.getFontStyle()
        & equalsOrClass(DEFAULT_STYLE.getFontName(), gls.getFontName(), false)
        & equalsOrClass(DEFAULT_STYLE.getBounds(), gls.getBounds(), false)
        & equalsOrClass(DEFAULT_STYLE.getTextColor(), gls.getTextColor(), false)
        & DEFAULT_STYLE.getAlignment() == gls.getAlignment()
        & DEFAULT_STYLE.getRotation() == gls.getRotation()
        & DEFAULT_STYLE.isWrapped() == gls.isWrapped()
        & equalsOrClass(DEFAULT_STYLE.getBackgroundColor(), gls
            .getBackgroundColor(), false)
        & DEFAULT_STYLE.getLabelHeight() == gls.getLabelHeight()
        & DEFAULT_STYLE.getOffsetX() == gls.getOffsetX()
        & equalsOrClass(DEFAULT_STYLE.getIcon(), gls.getIcon(), false)
        & equalsOrClass(DEFAULT_STYLE.getTooltip(), gls.getTooltip(), false)
        & DEFAULT_STYLE.getDirection() == gls.getDirection()
        & equalsOrClass(DEFAULT_STYLE.getOverlay(), gls.getOverlay(), false)
        & equalsOrClass(DEFAULT_STYLE.getBorder(), gls.getBorder(), true)
        & equalsOrClass(DEFAULT_STYLE.getShadow(), gls.getShadow(), false)
        & DEFAULT_STYLE.getPosition() == gls.getPosition()
        & equalsOrClass(DEFAULT_STYLE.getBackgroundPaint(), gls
            .getBackgroundPaint(), true)
        & equalsOrClass(DEFAULT_STYLE.getOutline(), gls.getOutline(), false)
        & DEFAULT_STYLE.getPlacement() == gls.getPlacement()
        & DEFAULT_STYLE.getAnchor() == gls.getAnchor()
        & equalsOrClass(DEFAULT_STYLE.getFormatter(), gls.getFormatter(), false)
        & equalsOrClass(DEFAULT_STYLE.getLayout(), gls.getLayout(), false)
        & equalsOrClass(DEFAULT_STYLE.getClipping(), gls.getClipping(), false)
        & equalsOrClass(DEFAULT_STYLE.getBoxStyle(), gls.getBoxStyle(), true)
        & DEFAULT_STYLE.getLineWrap() == gls.getLineWrap()
        & DEFAULT_STYLE.getLabelWidth() == gls.getLabelWidth();
  }

  /**
   * With classOnly set, only runtime classes are compared. Two nulls count as equal; null against
   * non-null does not.
   */
  private static boolean equalsOrClass(Object o1, Object o2, boolean classOnly) {
    if (classOnly) {
      if (o1 != null)
        o1 = o1.getClass();
      if (o2 != null)
        o2 = o2.getClass();
    }

    return o1 == o2 || (o1 != null && o1.equals(o2));
  }

  /**
   * Tests whether the given coordinates lie within the given node or its
   * label.
   */
  public boolean isHit(GraphObject p, double px, double py) {
    // The delegate's test replaces the bounding-box test when it offers one. The box test includes
    // all four edges, and the label is checked in either case.
    if (delegate instanceof HitTester) {
      if (((HitTester) delegate).isHit(p, px, py)) {
        return true;
      }
    } else {
      if (px >= p.getX() && px <= p.getX() + p.getWidth()) {
        if (py >= p.getY() && py <= p.getY() + p.getHeight()) {
          return true;
        }
      }
    }
    if (p.getLabelCount() > 0) {
      if (p.getLabelStyle().contains(px, py)) {
        return true;
      }
    }
    return false;
  }

  private static final long SERIAL_ID = InternedBits.create(-4769097962869997679L, 2105067514048106095L, null)
      .update(109683025713768L);

}
