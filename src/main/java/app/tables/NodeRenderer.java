package app.tables;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import app.graph.EdgeCursor;
import app.graph.NodeCursor;

/**
 * Paints a realizer graph whole, edges then nodes, or only the outlines of its nodes.
 */
public class NodeRenderer {
  public void paintFull(Graphics2D g, NodeRealizer graph) {
    for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
      graph.getEdgeRealizer(c.edge()).paint(g);
    }
    for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
      graph.getRealizer(c.node()).paint(g);
    }
  }

  public void paintOutline(Graphics2D g, NodeRealizer graph) {
    for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
      GraphObject r = graph.getRealizer(c.node());
      g.draw(new Rectangle2D.Double(r.x, r.y, r.width, r.height));
    }
  }
}
