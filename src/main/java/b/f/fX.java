package b.f;

import java.awt.Graphics2D;

import app.tables.GraphObject;

/** The painter of a node realizer configuration (NodeRealizerRegistry). */
public interface fX {
  void paint(GraphObject node, Graphics2D g);
}
