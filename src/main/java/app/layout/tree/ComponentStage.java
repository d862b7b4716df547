package app.layout.tree;

import app.graph.EdgeCursor;
import app.graph.Model;
import app.layout.LayoutStage;
import diagram.layout.LayoutGraph;
import app.geom.Bounds;
import java.util.ArrayList;

/**
 * The balloon layout's pre-stage. Its core leaves each connected component around its root; with
 * mode bit 8 the stage then puts the components in a row, left to right in node order, tops
 * aligned to the first, GAP apart; where labels count, a component's box takes its node labels in.
 */
class ComponentStage extends LayoutStage {
  static final double GAP = 20;
  boolean labels;

  public void doLayout(LayoutGraph graph) {
    core.doLayout(graph);
    if ((mode & 8) == 0) {
      return;
    }
    Model[] nodes = graph.getNodeArray();
    boolean[] seen = new boolean[nodes.length];
    double x = 0;
    double top = 0;
    for (int i = 0; i < nodes.length; i++) {
      if (seen[i]) {
        continue;
      }
      ArrayList component = new ArrayList();
      component.add(nodes[i]);
      seen[i] = true;
      double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
      for (int k = 0; k < component.size(); k++) {
        Model v = (Model) component.get(k);
        Bounds[] boxes = labels ? graph.getLabelBoxes(v) : new Bounds[0];
        for (int b = -1; b < boxes.length; b++) {
          Bounds r = b < 0 ? graph.getRect(v) : boxes[b];
          box[0] = Math.min(box[0], r.getX());
          box[1] = Math.min(box[1], r.getY());
          box[2] = Math.max(box[2], r.getX() + r.getWidth());
        }
        for (EdgeCursor c = v.edges(); c.ok(); c.next()) {
          Model w = c.edge().opposite(v);
          if (!seen[w.index()]) {
            seen[w.index()] = true;
            component.add(w);
          }
        }
      }
      if (i == 0) {
        top = box[1];
      } else {
        for (int k = 0; k < component.size(); k++) {
          Model v = (Model) component.get(k);
          Bounds r = graph.getRect(v);
          graph.setRect(v, new Bounds(r.getX() + x - box[0], r.getY() + top - box[1], r.getWidth(), r.getHeight()));
        }
      }
      x = (i == 0 ? box[2] : x + box[2] - box[0]) + GAP;
    }
  }
}
