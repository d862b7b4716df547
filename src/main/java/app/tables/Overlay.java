package app.tables;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Where an edge realizer meets a node: an offset from the node's centre, marked by a small
 * square.
 */
public class Overlay {
  double dx;
  double dy;

  public Overlay() {
  }

  public Overlay(Overlay template) {
    this.dx = template.dx;
    this.dy = template.dy;
  }

  public double getSocketX(GraphObject node) { return node.x + node.width / 2 + dx; }

  public double getSocketY(GraphObject node) { return node.y + node.height / 2 + dy; }

  public void paintOverlay(Graphics2D g, GraphObject node) {
    g.fill(new Rectangle2D.Double(getSocketX(node) - 2, getSocketY(node) - 2, 4, 4));
  }
}
