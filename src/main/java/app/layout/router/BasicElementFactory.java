/*
 * Builds the nodes and edges of a merged layout graph through a MergeContext. Each new node is
 * sized by its role, and ports and edge info are copied from the element that a key names in the
 * source graph. The node creators set the role size first and then clone the source node's ports,
 * which can only make the node larger. The edge creators choose a direction from the original edge
 * or node before copying its info.
 */
package app.layout.router;

import diagram.layout.DefaultPort;
import diagram.layout.LayoutGraph;
import diagram.layout.PortPlacement;

public class BasicElementFactory implements ElementFactory
{
   /**
    * Returned as is by nodeSize; all three hold 40 by 30.
    */
   private static final app.geom.Size labelNodeSize = new app.geom.Size(40d,30d);
   private static final app.geom.Size dummyNodeSize = new app.geom.Size(40d,30d);
   private static final app.geom.Size plainNodeSize= new app.geom.Size(40d,30d);
   /**
    * Padding for clonePorts: 5 on each side, so 10 is added to the largest port width and 10 to
    * the largest port height.
    */
   private static final app.geom.Insets margins = new app.geom.Insets(5d,5d,5d,5d);
   
   public BasicElementFactory()
   {
   }

   public app.graph.Edge routeEdge(MergeContext context, app.graph.Model source, app.graph.Model target, Object key, boolean directed)
   {
      app.graph.Edge edge;
      // Undirected edges run from target to source, which reverses the arguments. The key lets the
      // context record data and copy layout for the new edge.
      if(directed)
      {
         edge = context.createEdge(source,target,key);
      }
      else
      {
         edge = context.createEdge(target,source,key);
      }
      
      GraphCombiner.copyEdgeInfo(context.getEdgeByKey(key),edge,context);
      return edge;
   }

   public app.graph.Model createLabelNode(MergeContext context, app.graph.ItemList portNodes, Object label)
   {
      app.graph.Model node = context.createNode(null);
      // With a null key the context attaches no data, so the size and the ports come only from
      // this method.
      context.getGraph().setSize(node,nodeSize(context,label,(byte) 4));
      
      clonePorts( context.getNodeByKey(label), node, context, true);
      
      return node;
   }

   public app.graph.Model createDummyNode(MergeContext context, Object edgeKey)
   {
      app.graph.Model node = context.createNode(null);
      context.getGraph().setSize(node,nodeSize(context,edgeKey,(byte) 3));
      return node;
   }

   public app.graph.Model createNode(MergeContext context, Object nodeKey)
   {
      app.graph.Model node = context.createNode(nodeKey);
      // Set before clonePorts, which keeps the larger of this size and the port extent plus
      // margins; setting the size afterwards would undo that growth.
      context.getGraph().setSize(node,nodeSize(context,nodeKey,(byte) 2));
      
      clonePorts( context.getNodeByKey(nodeKey), node, context, true);
      
      return node;
   }

   public app.graph.Edge connectEdge(MergeContext context, app.graph.Model sourceModel, app.graph.Model targetModel, Object edgeKey)
   {
      app.graph.Edge edge;
      
      app.graph.Model edgeModel = context.getNodeByModel(edgeKey);
      
      if ( edgeModel == null )
         edgeModel = context.getNodeByKey(edgeKey);
      
      // The edge key names a node, looked up first among created models and then among original
      // nodes. If that node already has incoming edges, the new edge runs from targetModel to
      // sourceModel, otherwise the other way. No key is passed, so nothing is recorded for the
      // edge.
      if ( edgeModel.inDegree() > 0 )
      {
         edge = context.createEdge(targetModel,sourceModel,null);
      }
      else
      {
         edge = context.createEdge(sourceModel,targetModel,null);
      }
      return edge;
   }

   public app.graph.Edge connectNodes(MergeContext context, app.graph.Model sourceModel, app.graph.Model targetModel, Object edgeKey, Object edgeValue)
   {
      app.graph.Edge original = context.getEdgeByModel(edgeKey);
      
      if ( original == null )
         original = context.getEdgeByKey(edgeKey);
      
      app.graph.Edge segment;
      // Keeps the original direction: the segment ends at targetModel only if the original edge
      // does.
      if ( original.target() == targetModel )
         segment = context.createEdge(sourceModel,targetModel,edgeKey);
      else
         segment = context.createEdge(targetModel,sourceModel,edgeKey);
         
      GraphCombiner.copyEdgeInfo(original,segment,context);
      
      return segment;
   }

   protected app.geom.Size nodeSize(MergeContext context, Object key, byte role)
   {
      // Label nodes pass 4, dummy nodes 3 and keyed nodes 2. Any other role gets a new 30 by 30
      // size, and key is not used.
      if ( role == 4 )
         return labelNodeSize;
      
      if ( role == 3 )
         return dummyNodeSize;
      
      if ( role == 2 )
         return plainNodeSize;
      
      return new app.geom.Size(30d,30d);
   }
   
   /**
    * Clones every port of node onto target. If node has no ports, target is left untouched. With
    * expand, target grows to at least the largest port extent plus margins, so ports of 20 by 12
    * give at least 30 by 22.
    */
   static void clonePorts(final app.graph.Model node,
                          final app.graph.Model target,
                          final MergeContext context,
                          final boolean expand)
   {
      final diagram.layout.Port[] portsOrig
         = ( (LayoutGraph) node.getGraph()).getPorts( node );
      
      if ( (portsOrig == null) || (portsOrig.length==0) )
         return;
      
      double maxWidth = 0d;
      double maxHeight = 0d;
      
      // Example: ports up to 50 by 12 on a 40 by 30 node give a width of max(40, 60) = 60 and a
      // height of max(30, 22) = 30.
      if ( expand )
      {
         for (int i = 0; i < portsOrig.length; i++)
         {
            app.geom.Size size =  portsOrig[i].getExtent();
            
            maxHeight = Math.max( maxHeight, size.getHeight() );
            maxWidth  = Math.max( maxWidth,  size.getWidth() );
         }
         
         LayoutGraph g = (LayoutGraph)target.getGraph();
         app.geom.Size size = g.getSize(target);
         g.resize( target, 
               Math.max( size.width, maxWidth + margins.left + margins.right ), 
               Math.max( size.height, maxHeight + margins.top + margins.bottom ) );
      }
      
      app.geom.Bounds rect =
         ( (LayoutGraph) target.getGraph() ).getRect( target );
      
      for( int i = 0; i < portsOrig.length; i++)
      {
         diagram.layout.Port newPort = clonePort(portsOrig[i], target, context);
         
         app.geom.MutablePoint location     = portsOrig[i].getLocation();
         
         // The hint is computed from the port's place on the original node, so the clone takes
         // the same place on the new node; computeLocation receives a copy of that point.
         PortPlacement placement = newPort.getPlacement( );

         Object hint = placement.computeHint(location,( (LayoutGraph) node.getGraph()).getRect( node ));
         
         app.geom.MutablePoint newLocation =
            placement.computeLocation( location.copy(), rect, hint);
         
         newPort.setHint( hint );
         newPort.getLocation( ).setLocation( newLocation );
      }
   }
   
   static diagram.layout.Port clonePort( diagram.layout.Port src, app.graph.Model target, MergeContext context )
   {
      // Location, hint and placement start out as the source's; clonePorts then replaces the hint
      // and the location.
      DefaultPort port = new DefaultPort();
      
      port.setLocation(src.getLocation());
      port.setHint(src.getHint());
      port.setPlacement(src.getPlacement());
      
      PortInfo srcMarker = context.getPortInfo(src);
      
      // Port info is carried over only when the source has some. addPort then appends the port to
      // target, but only when target's graph is a MutableLayoutGraph.
      if ( srcMarker != null )
      {
         context.setPortInfo(port, new DefaultPortInfo(port,srcMarker));
      }
      
      context.addPort(port, target);

      return port;
   }

}
