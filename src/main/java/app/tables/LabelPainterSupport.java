package app.tables;

import java.awt.Graphics2D;

import app.geom.Bounds;

/**
 * Paints labels, measuring them in world coordinates.
 */
public abstract class LabelPainterSupport {
  public abstract Bounds getBackgroundBounds(GraphLabel label);

  public abstract Bounds getContentBounds(GraphLabel label);

  public abstract void paintBackground(GraphLabel label, Graphics2D g, double x, double y, double width, double height);

  public abstract void paintContent(GraphLabel label, Graphics2D g, double x, double y, double width, double height);

  /** Places a box measured relative to the label at the label. */
  Bounds toBounds(GraphLabel label, Bounds relative) {
    return new Bounds(label.getX() + relative.x, label.getY() + relative.y, relative.width, relative.height);
  }
}
