package app.tables;

import java.awt.Graphics2D;

import app.geom.Bounds;

/**
 * Measures and paints labels; measurements are relative to the label's location.
 */
public interface LabelPainter {
  Bounds measureBackground(GraphLabel label);

  Bounds measureContent(GraphLabel label);

  void paintBackground(GraphLabel label, Graphics2D g, double x, double y, double width, double height);

  void paintContent(GraphLabel label, Graphics2D g, double x, double y, double width, double height);
}
