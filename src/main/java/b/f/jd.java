package b.f;

import app.tables.GraphObject;

/** The hit tester of a node realizer configuration (NodeRealizerRegistry). */
public interface jd {
  boolean isHit(GraphObject node, double x, double y);
}
