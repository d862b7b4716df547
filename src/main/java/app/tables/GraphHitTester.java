/*
 * Finds what lies under a point in a viewport. createHitResult walks the graph's elements in the
 * order the renderer paints them, skipping invisible ones unless a client property says otherwise.
 * hitTest may then replace a hit on a label with the label's owner node or its port. The types
 * bitmask goes to the element iterator and also chooses which of these replacements apply.
 */
package app.tables;

import java.util.Iterator;

/**
 * Hit tester for a viewport; the types mask also selects label
 * redirection.
 */
public class GraphHitTester
  implements HitTester
{
  private Viewport view;
  
  public GraphHitTester(Viewport view)
  {
    this.view = view;
  }
  
  public InteractionContext hitTest(double x, double y, int types, boolean snappingEnabled)
  {
    InteractionContext result = createHitResult(getView(), getGraph(), x, y, types, snappingEnabled);
    // Replacement needs snapping on, bit 0x10 set and a hit on an active label; in every other
    // case the first result is returned unchanged.
    if ((snappingEnabled) && ((types & 0x10) != 0) && (result.hasLabelStyle()) && (!result.getLabelStyle().isInactive())) {
      // With both 0x1 and 0x40 set, a label placed by a PortLabelModel yields its port if the port
      // is visible and contains the point, and otherwise its owner node if the owner contains the
      // point; other labels can yield only the owner node.
      if (((types & 0x1) != 0) && ((types & 0x40) != 0))
      {
        GroupLabelStyle label = result.getLabelStyle();
        GraphObject owner = label.getOwner();
        if (owner != null) {
          if ((label.getLabelModel() instanceof PortLabelModel)) {
            Node port = PortLabelModel.resolve(owner, label.getParameter());
            if ((port != null) && (port.isVisible()) && (port.contains(x, y))) {
              return portResult(port);
            }
            if ((owner.getModel() != null) && 
              (owner.contains(x, y))) {
              return nodeResult(owner.getModel());
            }
          }
          else if ((owner.getModel() != null) && 
            (owner.contains(x, y)))
          {
            return nodeResult(owner.getModel());
          }
        }
      }
      else if ((types & 0x1) != 0)
      {
        // With 0x1 alone, the owner node is returned only if the owner has a model and contains
        // the point.
        GraphObject owner = result.getLabelStyle().getOwner();
        if ((owner != null) && (owner.getModel() != null) && 
          (owner.contains(x, y))) {
          return nodeResult(owner.getModel());
        }
      }
      else if ((types & 0x40) != 0)
      {
        // With 0x40 alone, only labels placed by a PortLabelModel are replaced, and only by a
        // visible port containing the point; the owner node is not considered.
        GroupLabelStyle label = result.getLabelStyle();
        GraphObject owner = label.getOwner();
        if ((owner != null) && ((label.getLabelModel() instanceof PortLabelModel)))
        {
          Node port = PortLabelModel.resolve(owner, label.getParameter());
          if ((port != null) && (port.isVisible()) && (port.contains(x, y))) {
            return portResult(port);
          }
        }
      }
    }
    // Reached when no replacement matched.
    return result;
  }
  
  protected InteractionContext createHitResult(Viewport view, NodeRealizer graph, double x, double y, int types, boolean snappingEnabled)
  {
    // Protected hook that builds the initial context from the ordered, possibly filtered element
    // iterator.
    Iterator it = createHitIterator(view, graph, types);
    return new InteractionContext(graph, it, x, y, snappingEnabled);
  }
  
  protected Viewport getView()
  {
    return this.view;
  }
  
  protected NodeRealizer getGraph()
  {
    return getView().getGraph();
  }
  
  private static Iterator createHitIterator(Viewport view, NodeRealizer graph, int types)
  {
    ElementOrder order = null;
    if ((view.getRenderer() instanceof OrderProvider))
    {
      OrderProvider provider = (OrderProvider)view.getRenderer();
      // At or above the zoom threshold the renderer's detailed order is used, and below it the
      // sketch order, so hits follow what is drawn at the current zoom.
      order = view.getZoom() >= view.getZoomThreshold() ? provider.getDetailedOrder() : provider.getSketchOrder();
      if (GraphObject.debug) {
        order = new DefaultElementOrder();
      }
    }
    else
    {
      // Renderers that supply no order fall back to DefaultElementOrder.
      order = new DefaultElementOrder();
    }
    // Only a property value of Boolean.TRUE turns the visibility filter off; a missing or false
    // property keeps it on.
    if (!Boolean.TRUE.equals(view.getClientProperty("Graph2DView.hitTestInvisibleElements")))
    {
      // All four offsets passed to VisibilityFilter are 1.
      int offsetRight = 1;
      int offsetLeft = 1;
      int offsetUp = 1;
      int offsetDown = 1;
      return new app.util.FilterIterator(order.createIterator(graph, types), new VisibilityFilter(graph, offsetRight, offsetLeft, offsetUp, offsetDown));
    }
    return order.createIterator(graph, types);
  }
  
  private static InteractionContext nodeResult(app.graph.Model node)
  {
    // Replacement results use the no-argument constructor and set only the node or the port,
    // instead of being built from the graph and the iterator.
    InteractionContext result = new InteractionContext();
    result.setNode(node);
    return result;
  }
  
  private static InteractionContext portResult(Node port)
  {
    InteractionContext result = new InteractionContext();
    result.setPort(port);
    return result;
  }
}
