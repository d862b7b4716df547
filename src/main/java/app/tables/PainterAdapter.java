/*
 * Adapts a LabelPainter to the LabelPainterSupport base: paint calls pass straight through with
 * the same label, graphics and box, while measurements are converted to Bounds.
 */
package app.tables;

import java.awt.Graphics2D;

import app.geom.Bounds;

class PainterAdapter extends LabelPainterSupport {
  private final LabelPainter painter;

  PainterAdapter(final LabelPainter painter) {
    super();
    this.painter = painter;
  }

  /**
   * The painter only measures; the inherited toBounds combines that measurement with the label to
   * produce Bounds, and the content bounds below work the same way.
   */
  @Override
  public Bounds getBackgroundBounds(final GraphLabel label) {
    return this.toBounds(label, this.painter.measureBackground(label));
  }

  @Override
  public Bounds getContentBounds(final GraphLabel label) {
    return this.toBounds(label, this.painter.measureContent(label));
  }

  @Override
  public void paintBackground(final GraphLabel label, final Graphics2D graphics,
      final double x, final double y,
      final double width, final double height) {
    this.painter.paintBackground(label, graphics, x, y, width, height);
  }

  @Override
  public void paintContent(final GraphLabel label, final Graphics2D graphics,
      final double x, final double y,
      final double width, final double height) {
    this.painter.paintContent(label, graphics, x, y, width, height);
  }
}
