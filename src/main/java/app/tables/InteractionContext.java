package app.tables;

import java.util.Iterator;

import app.graph.Edge;
import app.graph.Model;

/**
 * What a hit test found at a point: of each kind the front-most node, edge, bend, port and label.
 */
public class InteractionContext {
  private Model node;
  private Edge edge;
  private Handle bend;
  private Node port;
  private GroupLabelStyle nodeLabel;
  private EdgeLabel edgeLabel;

  public InteractionContext() {
  }

  /** Tests each element of it, back to front, at (x, y); snapping matters only to the hit tester. */
  public InteractionContext(NodeRealizer graph, Iterator it, double x, double y, boolean snappingEnabled) {
    while (it.hasNext()) {
      Object o = it.next();
      if (o instanceof Element ? !((Element) o).contains(x, y)
          : o instanceof GraphObject ? !((GraphObject) o).contains(x, y) : !VisibilityFilter.bounds(o).contains(x, y)) {
        continue;
      }
      if (o instanceof GraphObject) {
        node = ((GraphObject) o).getNode();
      } else if (o instanceof Element) {
        edge = ((Element) o).getOwner();
      } else if (o instanceof Handle) {
        bend = (Handle) o;
      } else if (o instanceof Node) {
        port = (Node) o;
      } else if (o instanceof EdgeLabel) {
        edgeLabel = (EdgeLabel) o;
      } else {
        nodeLabel = (GroupLabelStyle) o;
      }
    }
  }

  public Model getNode() { return node; }

  public void setNode(Model node) { this.node = node; }

  public Edge getEdge() { return edge; }

  public Handle getBend() { return bend; }

  public Node getPort() { return port; }

  public void setPort(Node port) { this.port = port; }

  public GroupLabelStyle getNodeLabel() { return nodeLabel; }

  public EdgeLabel getEdgeLabel() { return edgeLabel; }

  public boolean hasLabelStyle() { return nodeLabel != null; }

  public GroupLabelStyle getLabelStyle() { return getNodeLabel(); }
}
