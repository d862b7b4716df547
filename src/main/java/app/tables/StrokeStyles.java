package app.tables;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * Shared strokes: plain for symbols, TICK for the tick marks of cell renderers.
 */
public class StrokeStyles {
  public static final Stroke plain = new BasicStroke(1f);
  public static final Stroke TICK = new BasicStroke(2f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
}
