package app.tables;

import java.util.Iterator;

/**
 * Hit tester for a viewport; hitDistance is also read as a bit mask that selects label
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
  
  public InteractionContext hitTest(double x, double y, int hitDistance, boolean snappingEnabled)
  {
    InteractionContext hr = createHitResult(getView(), getGraph(), x, y, hitDistance, snappingEnabled);
    // The result is redirected only when snapping is on, bit 0x10 is set and an active label was
    // hit.
    if ((snappingEnabled) && ((hitDistance & 0x10) != 0) && (hr.hasLabelStyle()) && (!hr.getLabelStyle().isInactive())) {
      // With bits 0x1 and 0x40, a port label yields its port if the point lies on it, otherwise
      // the owning node; other labels yield their owner node.
      if (((hitDistance & 0x1) != 0) && ((hitDistance & 0x40) != 0))
      {
        GroupLabelStyle hint = hr.getLabelStyle();
        GraphObject eo = hint.getOwner();
        if (eo != null) {
          if ((hint.getLabelModel() instanceof PortLabelModel)) {
            Node eiRep = PortLabelModel.resolve(eo, hint.getParameter());
            if ((eiRep != null) && (eiRep.isVisible()) && (eiRep.contains(x, y))) {
              return edgeResult(eiRep);
            }
            if ((eo.getModel() != null) && 
              (eo.contains(x, y))) {
              return nodeResult(eo.getModel());
            }
          }
          else if ((eo.getModel() != null) && 
            (eo.contains(x, y)))
          {
            return nodeResult(eo.getModel());
          }
        }
      }
      else if ((hitDistance & 0x1) != 0)
      {
        GraphObject eo = hr.getLabelStyle().getOwner();
        if ((eo != null) && (eo.getModel() != null) && 
          (eo.contains(x, y))) {
          return nodeResult(eo.getModel());
        }
      }
      else if ((hitDistance & 0x40) != 0)
      {
        GroupLabelStyle hint = hr.getLabelStyle();
        GraphObject eo = hint.getOwner();
        if ((eo != null) && ((hint.getLabelModel() instanceof PortLabelModel)))
        {
          Node eiRep = PortLabelModel.resolve(eo, hint.getParameter());
          if ((eiRep != null) && (eiRep.isVisible()) && (eiRep.contains(x, y))) {
            return edgeResult(eiRep);
          }
        }
      }
    }
    // No redirection applied, so the plain hit result is returned.
    return hr;
  }
  
  protected InteractionContext createHitResult(Viewport view, NodeRealizer graph, double x, double y, int hiddenHitDistance, boolean snappingEnabled)
  {
    Iterator it = createHitIterator(view, graph, hiddenHitDistance);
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
  
  private static Iterator createHitIterator(Viewport view, NodeRealizer graph, int hiddenHitDistance)
  {
    ElementOrder vfh = null;
    if ((view.getRenderer() instanceof OrderProvider))
    {
      OrderProvider icp = (OrderProvider)view.getRenderer();
      // At or above the zoom threshold the detailed order is used, below it the sketch order.
      vfh = view.getZoom() >= view.getZoomThreshold() ? icp.getDetailedOrder() : icp.getSketchOrder();
      if (GraphObject.debug) {
        vfh = new DefaultElementOrder();
      }
    }
    else
    {
      vfh = new DefaultElementOrder();
    }
    // Unless the view's client property asks for invisible elements, hits are filtered for
    // visibility with offsets of 1 on each side.
    if (!Boolean.TRUE.equals(view.getClientProperty("Graph2DView.hitTestInvisibleElements")))
    {
      int offsetRight = 1;
      int offsetLeft = 1;
      int offsetUp = 1;
      int offsetDown = 1;
      return new app.util.FilterIterator(vfh.createIterator(graph, hiddenHitDistance), new VisibilityFilter(graph, offsetRight, offsetLeft, offsetUp, offsetDown));
    }
    return vfh.createIterator(graph, hiddenHitDistance);
  }
  
  private static InteractionContext nodeResult(app.graph.Model node)
  {
    InteractionContext vfh = new InteractionContext();
    vfh.setNode(node);
    return vfh;
  }
  
  private static InteractionContext edgeResult(Node ei)
  {
    InteractionContext vfh = new InteractionContext();
    vfh.setPort(ei);
    return vfh;
  }
}
