package app.layout.tree;

import app.geom.Point;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.Model;
import app.layout.LayoutStage;
import app.layout.Layouter;
import diagram.layout.LayoutGraph;
import app.geom.Bounds;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Lays out each connected component as a balloon tree: a spanning tree, breadth first from the root
 * its root policy picks (0 a node with no incoming edge, 1 the centre: fewest steps to the farthest
 * node, 2 the weighted centre: fewest steps to all nodes), laid around the root's present centre.
 * Each node's children sit around it in a wedge centred on the direction away from its parent, no
 * wider than the preferred child wedge (root wedge for the root, degrees), at the smallest distance
 * of at least the minimal edge length at which their subtrees fit without overlaps, that distance
 * times (2 - compactness factor). Allowing overlaps spreads the children evenly at that distance.
 * Interleaved mode 1 puts every other child on an outer ring, so more fit in a wedge. From sketch,
 * children keep the order of their present directions and a lone child its present direction,
 * unless chains are straightened. The edges left out of the tree are marked for
 * NonTreeEdgeRouterStage; the edges of moved nodes are straightened. Where they count (considered,
 * or integrated), a node's labels take room with its box; with integrated node labeling of policy
 * 1 (ray-like leaves) each leaf's labels are put beyond it, LABEL_GAP out, on the ray from its
 * parent. With integrated edge labeling a tree edge is long enough that each label standing at a
 * share of its way clears both end nodes.
 */
public class BalloonLayout implements Layouter {
  static final double LABEL_GAP = 2;
  private byte rootNodePolicy;
  private int preferredChildWedge = 340;
  private int preferredRootWedge = 360;
  private int minimalEdgeLength = 40;
  private double compactnessFactor = 0.5;
  private boolean allowOverlaps;
  private boolean fromSketch;
  private byte interleavedMode;
  private boolean chainStraighteningMode;
  private boolean integratedEdgeLabeling;
  private boolean integratedNodeLabeling;
  private boolean considerNodeLabels;
  private byte nodeLabelingPolicy;
  private boolean actOnSelectionOnly;
  private final ComponentStage preStage = new ComponentStage();
  private final ArrayList stages = new ArrayList();

  public void setRootNodePolicy(byte policy) { rootNodePolicy = policy; }

  public int getPreferredChildWedge() { return preferredChildWedge; }

  public void setPreferredChildWedge(int wedge) { preferredChildWedge = wedge; }

  public int getPreferredRootWedge() { return preferredRootWedge; }

  public void setPreferredRootWedge(int wedge) { preferredRootWedge = wedge; }

  public int getMinimalEdgeLength() { return minimalEdgeLength; }

  public void setMinimalEdgeLength(int length) { minimalEdgeLength = length; }

  public double getCompactnessFactor() { return compactnessFactor; }

  public void setCompactnessFactor(double factor) { compactnessFactor = factor; }

  public boolean isAllowOverlaps() { return allowOverlaps; }

  public void setAllowOverlaps(boolean allow) { allowOverlaps = allow; }

  public boolean isFromSketch() { return fromSketch; }

  public void setFromSketch(boolean fromSketch) { this.fromSketch = fromSketch; }

  public byte getInterleavedMode() { return interleavedMode; }

  public void setInterleavedMode(byte mode) { interleavedMode = mode; }

  public boolean isChainStraighteningMode() { return chainStraighteningMode; }

  public void setChainStraighteningMode(boolean mode) { chainStraighteningMode = mode; }

  public void setIntegratedEdgeLabeling(boolean b) { integratedEdgeLabeling = b; }

  public void setIntegratedNodeLabeling(boolean b) { integratedNodeLabeling = b; }

  public void setConsiderNodeLabels(boolean b) { considerNodeLabels = b; }

  public void setNodeLabelingPolicy(byte policy) { nodeLabelingPolicy = policy; }

  /** Only the nodes marked under SELECTED_NODES_KEY move, when the graph marks any. */
  public void setActOnSelectionOnly(boolean b) { actOnSelectionOnly = b; }

  /** The stage around the placement: it puts the components in a row with mode bit 8. */
  public Layouter getPreStage() { return preStage; }

  /** Adds a stage that runs around the pre-stage and the stages added before. */
  public void addStage(LayoutStage stage) { stages.add(stage); }

  public void doLayout(LayoutGraph graph) {
    preStage.labels = considerNodeLabels || integratedNodeLabeling;
    preStage.setCore(new Layouter() {
      public void doLayout(LayoutGraph g) { place(g); }
    });
    Layouter run = new Layouter() {
      public void doLayout(LayoutGraph g) { placeSelection(g); }
    };
    for (int i = 0; i < stages.size(); i++) {
      LayoutStage stage = (LayoutStage) stages.get(i);
      stage.setCore(run);
      run = stage;
    }
    run.doLayout(graph);
    graph.removeDataProvider(NonTreeEdgeRouterStage.NON_TREE_EDGES_KEY);
  }

  /** Runs the pre-stage, puts back the nodes that may not move and straightens the others' edges. */
  private void placeSelection(LayoutGraph graph) {
    Model[] nodes = graph.getNodeArray();
    Bounds[] old = new Bounds[nodes.length];
    for (int i = 0; i < nodes.length; i++) {
      old[i] = graph.getRect(nodes[i]);
    }
    preStage.doLayout(graph);
    DataProvider selection = actOnSelectionOnly ? graph.getDataProvider(SELECTED_NODES_KEY) : null;
    boolean[] moved = new boolean[nodes.length];
    for (int i = 0; i < nodes.length; i++) {
      moved[i] = selection == null || selection.getBool(nodes[i]);
      if (!moved[i]) {
        graph.setRect(nodes[i], old[i]);
      }
    }
    for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
      if (moved[c.edge().source().index()] || moved[c.edge().target().index()]) {
        graph.setRoute(c.edge(), new Point[0]);
      }
    }
  }

  /**
   * Lays each subtree out bottom up in its own frame: its root at the origin, the direction away
   * from its parent along x. Sibling subtrees are kept apart by their enclosing circles, a
   * subtree and its parent's box by the subtree's nodes themselves.
   */
  private void place(LayoutGraph graph) {
    Model[] nodes = graph.getNodeArray();
    int n = nodes.length;
    EdgeMap nonTree = new EdgeMap();
    for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
      nonTree.setBool(c.edge(), true);
    }
    int[] dist = new int[n];
    Edge[] parent = new Edge[n];
    ArrayList[] children = new ArrayList[n];
    int[][] members = new int[n][];
    double[][] lx = new double[n][], ly = new double[n][];
    final double[] sketch = new double[n];
    double[] x = new double[n], y = new double[n], size = new double[n], radius = new double[n];
    boolean[] done = new boolean[n];
    for (int i = 0; i < n; i++) {
      if (done[i]) {
        continue;
      }
      Model root = root(bfs(nodes[i], dist, parent), dist, parent);
      ArrayList order = bfs(root, dist, parent);
      for (int k = 0; k < order.size(); k++) {
        Model v = (Model) order.get(k);
        int vi = v.index();
        Bounds box = graph.getRect(v);
        x[vi] = box.getX() + box.getWidth() / 2;
        y[vi] = box.getY() + box.getHeight() / 2;
        size[vi] = Math.hypot(box.getWidth(), box.getHeight()) / 2;
        children[vi] = new ArrayList();
        done[vi] = true;
        if (k > 0) {
          int p = parent[vi].opposite(v).index();
          nonTree.setBool(parent[vi], false);
          children[p].add(v);
          sketch[vi] = Math.atan2(y[vi] - y[p], x[vi] - x[p]);
        }
      }
      for (int k = order.size() - 1; k >= 0; k--) {
        final Model v = (Model) order.get(k);
        int vi = v.index();
        ArrayList kids = children[vi];
        if (fromSketch) {
          Collections.sort(kids, new Comparator() {
            public int compare(Object a, Object b) {
              return Double.compare(turn(sketch, v, (Model) a), turn(sketch, v, (Model) b));
            }
          });
        }
        size[vi] = Math.max(size[vi], labelReach(graph, v, k > 0 && kids.isEmpty()));
        int count = 1;
        double d = minimalEdgeLength;
        double maxRadius = 0;
        for (int j = 0; j < kids.size(); j++) {
          int c = ((Model) kids.get(j)).index();
          count += members[c].length;
          d = Math.max(d, labelLength(graph, parent[c], size));
          maxRadius = Math.max(maxRadius, radius[c]);
          for (int t = 0; t < members[c].length && !allowOverlaps; t++) {
            double reach = size[vi] + size[members[c][t]];
            if (Math.abs(ly[c][t]) < reach) {
              d = Math.max(d, Math.sqrt(reach * reach - ly[c][t] * ly[c][t]) - lx[c][t]);
            }
          }
        }
        members[vi] = new int[count];
        members[vi][0] = vi;
        lx[vi] = new double[count];
        ly[vi] = new double[count];
        radius[vi] = size[vi];
        if (kids.isEmpty()) {
          continue;
        }
        double w = wedge(k == 0);
        if (span(kids, radius, d) > w) {
          double low = d;
          while (span(kids, radius, d *= 2) > w) {
            low = d;
          }
          for (int step = 0; step < 40; step++) {
            double mid = (low + d) / 2;
            if (span(kids, radius, mid) > w) {
              low = mid;
            } else {
              d = mid;
            }
          }
        }
        double ring = d * (2 - compactnessFactor);
        double[] half = halfAngles(kids, radius, ring);
        double spare = (w - span(kids, radius, ring)) / kids.size();
        double theta = -w / 2 + half[0] + spare / 2;
        for (int j = 0, at = 1; j < kids.size(); j++) {
          Model kid = (Model) kids.get(j);
          int c = kid.index();
          theta += j > 0 ? gap(half, j) + spare : 0;
          double t = theta;
          if (kids.size() == 1 && fromSketch && !chainStraighteningMode) {
            t = Math.max(half[0] - w / 2, Math.min(w / 2 - half[0], turn(sketch, v, kid)));
          }
          double r = interleavedMode == 1 && j % 2 == 1 ? ring + 2 * maxRadius : ring;
          double cos = Math.cos(t);
          double sin = Math.sin(t);
          for (int m = 0; m < members[c].length; m++, at++) {
            members[vi][at] = members[c][m];
            lx[vi][at] = r * cos + lx[c][m] * cos - ly[c][m] * sin;
            ly[vi][at] = r * sin + lx[c][m] * sin + ly[c][m] * cos;
            radius[vi] = Math.max(radius[vi], Math.hypot(lx[vi][at], ly[vi][at]) + size[members[c][m]]);
          }
        }
      }
      int ri = root.index();
      for (int m = 0; m < members[ri].length; m++) {
        Model v = nodes[members[ri][m]];
        Bounds box = graph.getRect(v);
        graph.setRect(v, new Bounds(x[ri] + lx[ri][m] - box.getWidth() / 2, y[ri] + ly[ri][m] - box.getHeight() / 2,
            box.getWidth(), box.getHeight()));
      }
      for (int m = 1; m < members[ri].length && integratedNodeLabeling && nodeLabelingPolicy == 1; m++) {
        Model v = nodes[members[ri][m]];
        if (children[v.index()].isEmpty()) {
          placeRayLabels(graph, v, parent[v.index()].opposite(v));
        }
      }
    }
    graph.addDataProvider(NonTreeEdgeRouterStage.NON_TREE_EDGES_KEY, nonTree);
  }

  /** How far the node's labels reach from its centre where they count; a ray-like leaf's, any way. */
  private double labelReach(LayoutGraph graph, Model v, boolean leaf) {
    double reach = 0;
    Bounds box = graph.getRect(v);
    double cx = box.getX() + box.getWidth() / 2;
    double cy = box.getY() + box.getHeight() / 2;
    Bounds[] labels = considerNodeLabels || integratedNodeLabeling ? graph.getLabelBoxes(v) : new Bounds[0];
    for (int i = 0; i < labels.length; i++) {
      Bounds l = labels[i];
      reach = Math.max(reach, Math.hypot(Math.max(Math.abs(l.getX() - cx), Math.abs(l.getX() + l.getWidth() - cx)),
          Math.max(Math.abs(l.getY() - cy), Math.abs(l.getY() + l.getHeight() - cy))));
      if (leaf && integratedNodeLabeling && nodeLabelingPolicy == 1 && l.getWidth() * l.getHeight() > 0) {
        reach = Math.max(reach, Math.hypot(box.getWidth() + l.getWidth(), box.getHeight() + l.getHeight()) / 2
            + LABEL_GAP + Math.hypot(l.getWidth(), l.getHeight()) / 2);
      }
    }
    return reach;
  }

  /** The length the tree edge needs for each of its labels, wherever it starts on its way, to clear both ends. */
  private double labelLength(LayoutGraph graph, Edge e, double[] size) {
    double length = 0;
    double[][] labels = integratedEdgeLabeling ? graph.getEdgeLabelShares(e) : new double[0][];
    double rs = size[e.source().index()];
    double rt = size[e.target().index()];
    for (int i = 0; i < labels.length; i++) {
      double rl = Math.hypot(labels[i][0], labels[i][1]) / 2;
      double share = labels[i][2];
      // a label at either end can't clear it
      if (share > 0 && share < 1) {
        length = Math.max(length, Math.max((rs + rl) / share, (rt + rl) / (1 - share)) + rs + rt);
      }
    }
    return length;
  }

  /** Puts each of the leaf's labels beyond its box, LABEL_GAP out, on the ray from its parent. */
  private static void placeRayLabels(LayoutGraph graph, Model leaf, Model parent) {
    Bounds box = graph.getRect(leaf);
    Bounds from = graph.getRect(parent);
    double ux = box.getX() + box.getWidth() / 2 - from.getX() - from.getWidth() / 2;
    double uy = box.getY() + box.getHeight() / 2 - from.getY() - from.getHeight() / 2;
    double length = Math.hypot(ux, uy);
    Bounds[] labels = graph.getLabelBoxes(leaf);
    for (int i = 0; i < labels.length; i++) {
      double t = LABEL_GAP + Math.min((box.getWidth() + labels[i].getWidth()) / 2 * length / Math.abs(ux),
          (box.getHeight() + labels[i].getHeight()) / 2 * length / Math.abs(uy));
      graph.setLabelOffset(leaf, i, new Point(t * ux / length, t * uy / length));
    }
  }

  private double wedge(boolean root) {
    return Math.toRadians(root ? preferredRootWedge : preferredChildWedge);
  }

  /** How far the kid's present direction turns from its parent v's, in (-pi, pi]. */
  private static double turn(double[] sketch, Model v, Model kid) {
    double a = sketch[kid.index()] - sketch[v.index()];
    return Math.atan2(Math.sin(a), Math.cos(a));
  }

  /** Half the angle each child's subtree takes at distance d from its parent; none with overlaps. */
  private double[] halfAngles(ArrayList kids, double[] radius, double d) {
    double[] half = new double[kids.size()];
    for (int j = 0; j < half.length && !allowOverlaps; j++) {
      half[j] = Math.asin(Math.min(1, radius[((Model) kids.get(j)).index()] / d));
    }
    return half;
  }

  /** The turn from child j - 1 to child j; interleaved neighbours are on different rings. */
  private double gap(double[] half, int j) {
    return interleavedMode == 1 ? Math.max(half[j - 1], half[j]) : half[j - 1] + half[j];
  }

  /** The angle all children take at distance d. */
  private double span(ArrayList kids, double[] radius, double d) {
    double[] half = halfAngles(kids, radius, d);
    double total = half[0] + half[half.length - 1];
    for (int j = 1; j < half.length; j++) {
      total += gap(half, j);
    }
    return total;
  }

  /** The node the root policy picks from a component. */
  private Model root(ArrayList component, int[] dist, Edge[] parent) {
    Model best = (Model) component.get(0);
    double bestValue = Double.MAX_VALUE;
    for (int k = 0; k < component.size(); k++) {
      Model v = (Model) component.get(k);
      if (rootNodePolicy == 0) {
        if (v.inDegree() == 0) {
          return v;
        }
        continue;
      }
      bfs(v, dist, parent);
      double value = 0;
      for (int j = 0; j < component.size(); j++) {
        int steps = dist[((Model) component.get(j)).index()];
        value = rootNodePolicy == 1 ? Math.max(value, steps) : value + steps;
      }
      if (value < bestValue) {
        bestValue = value;
        best = v;
      }
    }
    return best;
  }

  /** Breadth first from s along edges either way: the nodes reached, in order. */
  private static ArrayList bfs(Model s, int[] dist, Edge[] parent) {
    Arrays.fill(dist, -1);
    dist[s.index()] = 0;
    ArrayList order = new ArrayList();
    order.add(s);
    for (int k = 0; k < order.size(); k++) {
      Model v = (Model) order.get(k);
      for (EdgeCursor c = v.edges(); c.ok(); c.next()) {
        Model w = c.edge().opposite(v);
        if (dist[w.index()] < 0) {
          dist[w.index()] = dist[v.index()] + 1;
          parent[w.index()] = c.edge();
          order.add(w);
        }
      }
    }
    return order;
  }
}
