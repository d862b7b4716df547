package app.tables;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

/**
 * Paints a node as its filled box with an outline; a selected node gets a wider outline.
 */
public class DefaultNodePainter implements NodePainter {
  public void paint(GraphObject node, Graphics2D g) {
    Color color = g.getColor();
    Rectangle2D box = new Rectangle2D.Double(node.x, node.y, node.width, node.height);
    g.setColor(Color.LIGHT_GRAY);
    g.fill(box);
    g.setColor(Color.BLACK);
    g.draw(box);
    g.setColor(color);
  }

  public void paintSelection(GraphObject node, Graphics2D g) {
    paint(node, g);
    Stroke stroke = g.getStroke();
    g.setStroke(new BasicStroke(3));
    g.draw(new Rectangle2D.Double(node.x, node.y, node.width, node.height));
    g.setStroke(stroke);
  }
}
