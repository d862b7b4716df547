package diagram.layout.support;

import app.graph.Model;
import app.graph.NodeCursor;
import diagram.layout.LayoutGraph;
import app.geom.Bounds;
import java.util.HashMap;

/**
 * The boxes of a layout graph's nodes as they were when the snapshot was taken.
 */
public class GraphSnapshot {
  private final HashMap boxes = new HashMap();

  public GraphSnapshot(LayoutGraph graph) {
    for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
      boxes.put(c.node(), graph.getRect(c.node()));
    }
  }

  public Bounds valueFor(Model node) { return (Bounds) boxes.get(node); }

  public void dispose() { boxes.clear(); }
}
