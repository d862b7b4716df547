/*
 * Node realizer data that keeps its own auto-size flag, size lock, minimum width and height, outer
 * insets and label padding, and routes size changes through the group updater held in the
 * inherited config. When config.groupUpdater is set, setBounds, setInsets and setPadding call it,
 * as does getFrame while the node is dirty, and getDecorator hands out a ResizableNodeDecorator.
 * Without an updater, bounds and decorator requests go straight to the inherited behaviour. State
 * is serialized as a format byte followed by the fields in a fixed order that readState and
 * writeState must share.
 */
package app.treeview;

import app.tables.DataProvider;
import app.tables.DefaultNodePainter;
import app.tables.GraphObject;
import app.tables.InternedBits;
import app.tables.NodeLabel;
import app.tables.RealizerConfig;
import app.io.StreamException;

import java.awt.Insets;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * A generic, resizable node data provider.
 */
public class ResizableNode extends DataProvider implements GroupableNode {
  private boolean autoSize = true;
  private boolean sizeLocked;
  private boolean dirty;
  /**
   * Defaults of 100 by 80 apply to a fresh node. setSizeLocked overwrites them from the label or
   * from the current size.
   */
  private double minWidth = 100;
  private double minHeight = 80;
  private double insetTop;
  private double insetRight;
  private double insetBottom;
  private double insetLeft;
  /**
   * Label padding starts at 15 on each side, while the outer insets start at 0.
   */
  private double labelInsetTop = 15;
  private double labelInsetRight = 15;
  private double labelInsetBottom = 15;
  private double labelInsetLeft = 15;
  /**
   * Set only while setBounds runs the group updater.
   */
  private boolean updating;
  /**
   * Created lazily by getDecorator and cleared whenever getDecorator finds no updater.
   */
  private ResizableNodeDecorator decorator;

  public ResizableNode() {
    setAutoSize(true);
  }

  /**
   * The explicit copyFrom call copies the resizable fields only when the source is a
   * ResizableNode; other realizers leave the defaults.
   */
  public ResizableNode(final GraphObject realizer) {
    super(realizer);
    if (realizer instanceof ResizableNode) {
      copyFrom((ResizableNode) realizer);
    }
  }

  protected void copyFrom(final DataProvider source) {
    // Auto-size is off during the inherited copy and the setters below, and takes the source's
    // value only at the end. For a source that is not a ResizableNode it stays off.
    setAutoSize(false);
    super.copyFrom(source);
    if (source instanceof ResizableNode) {
      final ResizableNode other = (ResizableNode) source;
      // setInsets and setPadding each run the updater when one is set, so the updater sees this
      // node before its minimum size and lock are copied.
      setInsets(other.getInsets());
      setPadding(other.getPadding());
      setMinWidth(other.getMinWidth());
      setMinHeight(other.getMinHeight());
      setSizeLocked(other.isSizeLocked());
      setAutoSize(other.isAutoSize());
    }
  }

  /**
   * A new map is built on every call. The first three keys share one provider, and the last four
   * share one painter holder.
   */
  public static Map buildClassMap() {
    Map map = getRegistry().createMap();
    DefaultNodePainter painter = new DefaultNodePainter();
    PainterProvider painterHolder = new PainterProvider(painter);
    DefaultProvider provider = new DefaultProvider();
    map.put(b.f.a.c.class, provider);
    map.put(b.f.dT.class, provider);
    map.put(b.f.iv.class, provider);
    map.put(b.f.fX.class, painterHolder);
    map.put(b.f.jd.class, painterHolder);
    map.put(b.f.ia.class, painterHolder);
    map.put(b.f.jx.class, painterHolder);

    return map;
  }

  public void setBounds(Rectangle2D bounds) {
    // Calls made while the updater is running are dropped together with their bounds.
    if (updating) {
      return;
    }

    if (config.groupUpdater != null) {
      // The node is marked dirty before the update, and the new bounds reach the superclass only
      // after the updater returns.
      setDirty(true);

      // guards against re-entering while the updater adjusts this node
      try {
        updating = true;
        config.groupUpdater.update(this);
      } finally {
        updating = false;
      }
    }

    super.setBounds(bounds);
  }

  public boolean isAutoSize() {
    return autoSize;
  }

  public void setAutoSize(final boolean v) {
    autoSize = v;
  }

  public boolean isSizeLocked() {
    return sizeLocked;
  }

  public boolean isDirty() {
    return dirty;
  }

  public void setDirty(final boolean v) {
    dirty = v;
  }

  public double getMinWidth() {
    return minWidth;
  }

  public void setMinWidth(double v) {
    minWidth = v;
  }

  public double getMinHeight() {
    return minHeight;
  }

  public void setMinHeight(final double v) {
    minHeight = v;
  }

  /**
   * Creates a new node based on the given realizer.
   */
  public GraphObject copy(GraphObject realizer) {
    return new ResizableNode(realizer);
  }

  /**
   * Sets whether the size is locked. Locking grows the node to at least the
   * label's minimum size; unlocking takes the current size as minimum size.
   */
  public void setSizeLocked(final boolean v) {
    // Setting the current value again does nothing, and no refresh happens.
    if (sizeLocked != v) {
      sizeLocked = v;

      if (v) {
        final NodeLabel label = getNodeLabel();

        if (label != null) {
          // For example, a minimum of 100 by 80 with a label minimum of 120 by 60 becomes 120 by
          // 80, and the frame is set to that size.
          final double mw = label.getMinimumSize().getWidth();
          final double mh = label.getMinimumSize().getHeight();

          if (minWidth < mw) {
            minWidth = mw;
          }

          if (minHeight < mh) {
            minHeight = mh;
          }
        }

        // Keeps x and y but sets the size to the minimum, so a node larger than the minimum
        // shrinks to it.
        super.setFrame(x, y, minWidth, minHeight);
      } else {
        // Unlocking takes the current width and height as the new minimum.
        minWidth = width;
        minHeight = height;
      }

      setDirty(true);

      refresh();
    }
  }

  public Rectangle2D.Double getFrame() {
    // A pending change is applied when the frame is read, but only if an updater is set.
    if (isDirty() && config.groupUpdater != null) {
      config.groupUpdater.update(this);

      refresh();
    }
    return super.getFrame();
  }

  public app.geom.Insets getInsets() {
    return new app.geom.Insets(insetTop, insetLeft, insetBottom, insetRight);
  }

  public app.geom.Insets getPadding() {
    return new app.geom.Insets(labelInsetTop, labelInsetLeft, labelInsetBottom, labelInsetRight);
  }

  /** Whether the node is an open group of its graph's hierarchy. */
  public boolean isGroup() {
    // A node with no model, or whose graph has no manager, is not a group.
    GroupManager m = getModel() != null ? GroupManager.forContext(getModel().getGraph()) : null;
    return m != null && m.isExpanded(getModel());
  }

  public app.geom.Insets getGroupInsets() {
    return getInsets();
  }

  public static Configurator createDefaultModel() {
    return new DefaultConfigurator();
  }

  public Decorator getDecorator() {
    // Clearing the cached decorator lets a fresh one be built if an updater is installed later.
    if (config.groupUpdater == null) {
      decorator = null;
      return super.getDecorator();
    }

    if (decorator == null) {
      decorator = new ResizableNodeDecorator(this);
    }

    return decorator;
  }

  /**
   * Sets the padding from AWT insets.
   * @param v the new padding values.
   */
  public void setInsetsFromAwt(final Insets v) {
    // The AWT values become the label padding, the values that getPadding returns.
    setPadding(new app.geom.Insets(v));
  }

  public void setPadding(final app.geom.Insets v) {
    // All four sides are stored before the updater runs, so it sees the complete padding.
    labelInsetRight = v.right;
    labelInsetTop = v.top;
    labelInsetBottom = v.bottom;
    labelInsetLeft = v.left;

    if (config.groupUpdater != null) {
      config.groupUpdater.update(this);
    }
  }

  /**
   * Sets the insets from AWT insets.
   * @param v the new inset values.
   */
  public void setPaddingFromAwt(final Insets v) {
    // The AWT values become the outer insets, the values that getInsets returns.
    setInsets(new app.geom.Insets(v));
  }

  public void setInsets(final app.geom.Insets v) {
    insetTop = v.top;
    insetRight = v.right;
    insetLeft = v.left;
    insetBottom = v.bottom;

    if (config.groupUpdater != null) {
      config.groupUpdater.update(this);
    }
  }

  /**
   * Reads the node.
   */
  public void readState(ObjectInputStream it) throws IOException, ClassNotFoundException {
    try {
      // Only format 0 is read; any other leading byte raises StreamException. The field order must
      // match writeState exactly.
      switch (it.readByte()) {
      case 0:
        super.readState(it);
        autoSize = it.readBoolean();
        minHeight = it.readDouble();
        minWidth = it.readDouble();
        insetRight = it.readDouble();
        insetBottom = it.readDouble();
        insetTop = it.readDouble();
        insetLeft = it.readDouble();
        labelInsetRight = it.readDouble();
        labelInsetBottom = it.readDouble();
        labelInsetTop = it.readDouble();
        labelInsetLeft = it.readDouble();
        sizeLocked = it.readBoolean();
        break;
      default:
        throw new StreamException();
      }
    } catch (IOException e) {
      throw e;
    }
  }

  /**
   * Writes the node.
   */
  public void writeState(ObjectOutputStream os) throws IOException {
    // This leading 0 is the format byte that readState checks.
    os.writeByte(0);
    super.writeState(os);
    os.writeBoolean(autoSize);
    os.writeDouble(minHeight);
    os.writeDouble(minWidth);
    os.writeDouble(insetRight);
    os.writeDouble(insetBottom);
    os.writeDouble(insetTop);
    os.writeDouble(insetLeft);
    os.writeDouble(labelInsetRight);
    os.writeDouble(labelInsetBottom);
    os.writeDouble(labelInsetTop);
    os.writeDouble(labelInsetLeft);
    os.writeBoolean(sizeLocked);
  }

  /**
   * These static accessors let package helpers read the private fields and the inherited x, y,
   * width and height. The setters return the value they store.
   */
  static boolean isAutoSizeOf(ResizableNode node) {
    return node.autoSize;
  }

  static RealizerConfig getConfigOf(ResizableNode node) {
    return node.config;
  }

  static double setInsetLeftOf(ResizableNode node, double v) {
    return node.insetLeft = v;
  }

  static double getXOf(ResizableNode node) {
    return node.x;
  }

  static double getWidthOf(ResizableNode node) {
    return node.width;
  }

  static double xOf(ResizableNode node) {
    return node.x;
  }

  static double widthOf(ResizableNode node) {
    return node.width;
  }

  static double setInsetTopOf(ResizableNode node, double v) {
    return node.insetTop = v;
  }

  static double getYOf(ResizableNode node) {
    return node.y;
  }

  static double yOf(ResizableNode node) {
    return node.y;
  }

  static double setInsetRightOf(ResizableNode node, double v) {
    return node.insetRight = v;
  }

  static double readYOf(ResizableNode node) {
    return node.y;
  }

  static double getHeightOf(ResizableNode node) {
    return node.height;
  }

  static double yValueOf(ResizableNode node) {
    return node.y;
  }

  static double heightOf(ResizableNode node) {
    return node.height;
  }

  static double setInsetBottomOf(ResizableNode node, double v) {
    return node.insetBottom = v;
  }

  static double readXOf(ResizableNode node) {
    return node.x;
  }

  static double xValueOf(ResizableNode node) {
    return node.x;
  }

  static boolean setAutoSizeOf(ResizableNode node, boolean v) {
    return node.autoSize = v;
  }

  static RealizerConfig configOf(ResizableNode node) {
    return node.config;
  }

  static RealizerConfig readConfigOf(ResizableNode node) {
    return node.config;
  }

  private static final long classVersion = InternedBits.create(-450344458200806740L,
      -7711464801593510641L, null).update(121457005851484L);
}
