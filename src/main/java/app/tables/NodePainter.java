package app.tables;

import java.awt.Graphics2D;

/**
 * Paints node realizers: a node, and a selected one.
 */
public interface NodePainter extends b.f.fX {
  void paintSelection(GraphObject node, Graphics2D g);
}
