/*
 * Keeps a node label's box, owner, placement and style settings, and works out where the box goes
 * each time getBounds runs. Because contains and paint both call getBounds, they use the owner's
 * current box. With a GraphNodeLabelModel, that model writes x and y. Otherwise the label is
 * centred in the owner's box, and then its placement code pins the top or bottom edge and the left
 * or right edge separately. Most of the remaining fields only hold style values for other code to
 * read.
 */
package app.tables;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import app.geom.Bounds;

/**
 * The label of a node. An owned label stands at its placement in the owner's box: 102 top, 101
 * bottom, 115 left, 116 right, 117 to 120 the corners top left, top right, bottom left, bottom
 * right; any other placement centres it. A {@link GraphNodeLabelModel} places it instead.
 */
public class GroupLabelStyle extends GraphLabel {
  app.layout.NodeLabelModel model;
  GraphObject owner;
  boolean inactive;
  int fontSize = 12, fontStyle, lineWrap;
  String fontName = "Dialog", tooltip;
  Color textColor = Color.black, backgroundColor;
  byte alignment, direction, position, placement, anchor;
  /**
   * alpha starts at 1, which gives a fully opaque background.
   */
  double rotation, offsetX, alpha = 1;
  boolean wrapped;
  Object overlay, border, shadow, backgroundPaint, outline, formatter, layout, clipping, boxStyle;

  /** A {@link PortLabelModel} puts the label at one of its owner's ports. */
  public app.layout.NodeLabelModel getLabelModel() { return model; }

  /**
   * The label does not move here; the new model takes effect at the next getBounds call.
   */
  public void setLabelModel(app.layout.NodeLabelModel model, Object parameter) {
    this.model = model;
    this.parameter = parameter;
  }

  public GraphObject getOwner() { return owner; }

  /**
   * Only sets the owner field; it does not add the label to the node's label list.
   */
  public void setNode(GraphObject node) { owner = node; }

  public boolean isInactive() { return inactive; }

  /** An empty label shows nothing and takes no room. */
  public boolean isShown() { return width > 0 && height > 0; }

  /**
   * Writes the computed position into x and y as a side effect; with no owner it returns the
   * stored box as it is. Example: an owner at (0, 0) sized 100 by 40 and a 20 by 10 label end up
   * at (80, 30) with placement 120, and stay centred at (40, 15) with any unlisted placement.
   */
  public Bounds getBounds() {
    GraphObject o = owner;
    if (o != null && model instanceof GraphNodeLabelModel) {
      ((GraphNodeLabelModel) model).place(this);
    } else if (o != null) {
      x = o.x + (o.width - width) / 2;
      y = o.y + (o.height - height) / 2;
      // The vertical and horizontal tests are separate, so a corner code matches one branch of
      // each; for example, 117 pins both the top and the left edge.
      if (placement == 102 || placement == 117 || placement == 118) {
        y = o.y;
      } else if (placement == 101 || placement == 119 || placement == 120) {
        y = o.y + o.height - height;
      }
      if (placement == 115 || placement == 117 || placement == 119) {
        x = o.x;
      } else if (placement == 116 || placement == 118 || placement == 120) {
        x = o.x + o.width - width;
      }
    }
    return new Bounds(x, y, width, height);
  }

  /**
   * Inclusive on every edge; the label is repositioned through getBounds before the test.
   */
  public boolean contains(double px, double py) {
    Bounds b = getBounds();
    return b.x <= px && px <= b.x + b.width && b.y <= py && py <= b.y + b.height;
  }

  /** The background at the label's alpha, then the icon. */
  public void paint(Graphics2D g) {
    Bounds b = getBounds();
    Color color = g.getColor();
    if (backgroundColor != null) {
      // alpha is scaled to the 0 to 255 range, so 0.5 gives 128; it must stay between 0 and 1, or
      // the Color constructor throws.
      g.setColor(new Color(backgroundColor.getRed(), backgroundColor.getGreen(),
          backgroundColor.getBlue(), (int) Math.round(255 * alpha)));
      g.fill(new Rectangle2D.Double(b.x, b.y, b.width, b.height));
    }
    // Restores the caller's color before GraphLabel draws the icon, so the background color does
    // not carry over to later drawing.
    g.setColor(color);
    super.paint(g);
  }

  public byte getPlacement() { return placement; }

  public void setPlacement(byte placement) { this.placement = placement; }

  /** 1 puts the label inside its owner, where it takes room from the owner's content. */
  public byte getPosition() { return position; }

  public void setPosition(byte position) { this.position = position; }

  public double getLabelWidth() { return width; }

  public double getLabelHeight() { return height; }

  public int getFontSize() { return fontSize; }

  public void setFontSize(int fontSize) { this.fontSize = fontSize; }

  public Color getTextColor() { return textColor; }

  public void setTextColor(Color textColor) { this.textColor = textColor; }

  public Color getBackgroundColor() { return backgroundColor; }

  public void setBackgroundColor(Color backgroundColor) { this.backgroundColor = backgroundColor; }

  public byte getAlignment() { return alignment; }

  public void setAlignment(byte alignment) { this.alignment = alignment; }

  public void setAlpha(double alpha) { this.alpha = alpha; }

  public int getFontStyle() { return fontStyle; }

  public String getFontName() { return fontName; }

  public double getRotation() { return rotation; }

  public boolean isWrapped() { return wrapped; }

  public double getOffsetX() { return offsetX; }

  public String getTooltip() { return tooltip; }

  public byte getDirection() { return direction; }

  public Object getOverlay() { return overlay; }

  public Object getBorder() { return border; }

  public Object getShadow() { return shadow; }

  public Object getBackgroundPaint() { return backgroundPaint; }

  public Object getOutline() { return outline; }

  public byte getAnchor() { return anchor; }

  public Object getFormatter() { return formatter; }

  public Object getLayout() { return layout; }

  public Object getClipping() { return clipping; }

  public Object getBoxStyle() { return boxStyle; }

  public int getLineWrap() { return lineWrap; }
}
