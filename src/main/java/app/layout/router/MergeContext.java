/*
 * Indexes a source layout graph and records how the elements of a merged graph relate to it. The
 * constructor reads the source graph once: it maps each key from the GraphCombiner data providers
 * to its node or edge, and it stores info objects for every node, edge, port and bend. createNode
 * and createEdge then build elements in the graph given to setGraph. With a non-null key,
 * setNodeData or setEdgeData copies layout from the original element or from an earlier created
 * one.
 */
package app.layout.router;

import app.graph.DataProvider;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.NodeCursor;
import app.graph.NodeMap;
import diagram.layout.LayoutGraph;
import diagram.layout.MutableLayoutGraph;
import diagram.layout.support.GraphSnapshot;
import diagram.util.Maps;

import java.util.HashMap;

public class MergeContext implements ElementInfoProvider
{
   private EdgeMap edgeLayout;
   private NodeMap nodeLayout;
   private HashMap portInfoMap;

   private HashMap bendInfoMap;
   private HashMap edgeByKey;
   private HashMap nodeByKey;
   private HashMap nodeByModel;
   private HashMap edgeByModel;
   private HashMap nodeData;
   private LayoutGraph graph;
   private GraphCombiner owner;
   
   /**
    * The graph argument is only read here. createNode, createEdge and getGraph use the graph
    * passed to setGraph, so setGraph must be called first.
    */
   MergeContext( final LayoutGraph graph, final GraphCombiner owner )
   {
      this.owner = owner;
      
      nodeData = new HashMap();

      //populate context with values we need from the graph
      nodeLayout = Maps.createNodeMap();
      portInfoMap=new HashMap();
      nodeByKey = new HashMap();
      nodeByModel = new HashMap();
      edgeByModel = new HashMap();
      
      final GraphSnapshot view = new GraphSnapshot( graph );
      
      // The key and port providers are used without a null check, so they must be registered on
      // the graph; the data provider is optional.
      final DataProvider nodeCaptionKeyMap = graph.getDataProvider(GraphCombiner.NODE_KEY);
      final DataProvider portCaptionKeyMap = graph.getDataProvider(GraphCombiner.PORT_KEY);
      final DataProvider nodeDataMap = graph.getDataProvider(GraphCombiner.NODE_DATA_KEY);
      
      for ( NodeCursor nodeIterator = graph.nodes(); nodeIterator.ok(); nodeIterator.next() )
      {
         app.graph.Model node = nodeIterator.node();
         
         Object nodeKey = nodeCaptionKeyMap.get( node );

         // A later node with the same key replaces the earlier one. A null key is stored, but
         // getNodeByKey never returns it.
         nodeByKey.put(nodeKey,node);
         
         Object nodeInfo = 
            ( nodeDataMap == null ) ? null : nodeDataMap.get( node );

         
         // The snapshot value is taken here, before dispose below releases the snapshot.
         setNodeLayout( node, 
             new DefaultNodeInfo( node,
                    nodeKey,
                    view.valueFor(node),
                    nodeInfo ,
                    this ) );
         
        diagram.layout.Port[] ports = graph.getPorts(node);

         for ( int i = 0; i < ports.length; i++)
         {
            setPortInfo(  ports[i],
                new DefaultPortInfo(ports[i], portCaptionKeyMap.get( ports[i] ) ) );
         }
      }
      
      view.dispose();

      edgeLayout = Maps.createEdgeMap();
      bendInfoMap = new HashMap();

      edgeByKey = new HashMap();
      
      final DataProvider edgeCaptionsKeyMap = graph.getDataProvider(GraphCombiner.EDGE_KEY);
      final DataProvider bendCaptionsKeyMap = graph.getDataProvider(GraphCombiner.BEND_KEY);

      for(EdgeCursor edges = graph.edges();
           edges.ok(); )
      {
         final app.graph.Edge edge = edges.edge();

         final Object edgeKey =  edgeCaptionsKeyMap.get( edge );
         
         // As with nodes, a repeated edge key keeps only the last edge.
         edgeByKey.put(edgeKey,edge);

         setEdgeLayout( edge, 
             new DefaultEdgeInfo( edge,
                    edgeKey,
                    (byte) 0,
                    this ) );
        
            
         final diagram.layout.Bend[] bends = graph.getBends(edge);

         for (int i = 0; i < bends.length; i++)
         {
            setBendInfo(  bends[i],
                      new WrappedValue(bends[i], bendCaptionsKeyMap.get( bends[i] ) ) );
         }

         edges.next();
      }
   }
   
   public app.graph.Edge createEdge(app.graph.Model source, app.graph.Model target, Object edgeKey)
   {
      app.graph.Edge model = getGraph( ).createEdge(source,target);
      if ( edgeKey != null )
         setEdgeData(model, edgeKey);
      
      return model;
   }
   

   /**
    * A null key creates a bare node with no recorded data and no copied layout.
    */
   public app.graph.Model createNode(Object Key)
   {
      app.graph.Model model = getGraph( ).createNode();
      if ( Key != null )
         setNodeData(model, Key);
      
      return model;
   }
   

   public void addPort( diagram.layout.Port model, app.graph.Model source)
   {
      // For any other graph type nothing changes and no error is raised. The port array is rebuilt
      // one longer with the new port last, so adding n ports copies the array n times.
      if ( source.getGraph() instanceof MutableLayoutGraph )
      {
         diagram.layout.Port existing[] =
            ((MutableLayoutGraph)source.getGraph()).getNodePorts(source);
         
         diagram.layout.Port updated[] = new diagram.layout.Port[existing.length + 1];
         
         System.arraycopy( existing, 0, updated, 0, existing.length );
         updated[existing.length] = model;
         
         ( (MutableLayoutGraph) source.getGraph() ).setNodePorts(source, updated);
      }
   }
   

   public void addBend( diagram.layout.Bend model, app.graph.Edge edge)
   {
      if ( edge.getGraph() instanceof MutableLayoutGraph )
      {
         diagram.layout.Bend existing[] =
            ((MutableLayoutGraph)edge.getGraph()).getEdgeBends(edge);
         
         diagram.layout.Bend updated[] = new diagram.layout.Bend[existing.length + 1];
         
         System.arraycopy( existing, 0, updated, 0, existing.length );
         updated[existing.length] = model;
         ( (MutableLayoutGraph) edge.getGraph()).setEdgeBends( edge, updated );
      }
   }
   

   /**
    * Every port equal to model is dropped, not only the first, and the remaining ports keep their
    * order. found stays false when nothing matched or when the graph is not a MutableLayoutGraph.
    */
   public boolean removePort(diagram.layout.Port model, app.graph.Model source)
   {
      boolean found = false;
      
      if ( source.getGraph() instanceof MutableLayoutGraph )
      {
         diagram.layout.Port existing[] =
            ((MutableLayoutGraph)source.getGraph()).getNodePorts(source);
         
         app.graph.ItemList newPorts = new app.graph.ItemList();
         
         for (int i = 0; i < existing.length; i++)
         {
            if ( ! existing[i].equals(model) )
            {
               newPorts.add(existing[i]);
               continue;
            }
            found = true;
         }
         
         // Moved from the list into an array of exactly the remaining size, because setNodePorts
         // takes an array.
         diagram.layout.Port updated[] = new diagram.layout.Port[newPorts.size()];
         
         int index = 0;
         
         for(app.graph.Cursor e = newPorts.cursor();
              e.ok(); )
         {
            updated[index  ] = (diagram.layout.Port) e.current();
            e.next();
            index++;
         }
         
         ( (MutableLayoutGraph) source.getGraph()).setNodePorts(source, updated);
      }
      
      return found;
   }
   

   /**
    * Works like removePort, but on the edge's bends.
    */
   public boolean removeBend(diagram.layout.Bend model, app.graph.Edge edge)
   {
      boolean found = false;
      
      if ( edge.getGraph() instanceof MutableLayoutGraph )
      {
         diagram.layout.Bend existing[] =
            ((MutableLayoutGraph)edge.getGraph()).getEdgeBends(edge);
         
         app.graph.ItemList newBends = new app.graph.ItemList();
         
         for (int i = 0; i < existing.length; i++)
         {
            if ( ! existing[i].equals(model) )
            {
               newBends.add(existing[i]);
               continue;
            }
            found = true;
         }
         
         diagram.layout.Bend updated[] = new diagram.layout.Bend[newBends.size()];
         
         int index = 0;
         
         for(app.graph.Cursor e = newBends.cursor();
              e.ok(); )
         {
            updated[index  ] = (diagram.layout.Bend) e.current();
            e.next();
            index++;
         }
         
         ( (MutableLayoutGraph) edge.getGraph()).setEdgeBends(edge,updated);
      }
      
      return found;
   }
   

   /*
    * Custom methods
    */
   
   void setNodeData(app.graph.Model model,
                    Object data )
   {
      // Recorded first, so the recursive call below overwrites it with the resolved key.
      nodeData.put(model,data);
      
      // If data is an original key, that node's layout is copied. Otherwise, if data is itself a
      // created model with data of its own, the call repeats with that data, so a chain ends at an
      // original key: C created with B, where B was created with key A, becomes setNodeData(C, A).
      // Failing both, the node that mapNodeKey stored for data is the layout source.
      if ( getNodeByKey(data) == null )
      {
         if ( getNodeData(data) != null )
         {
            setNodeData(model, getNodeData(data) );
         }
         else
         {
            GraphCombiner.copyNodeLayout( getNodeByModel(data),model );
         }
      }
      else
         GraphCombiner.copyNodeLayout( getNodeByKey(data),model );
   }
   
   void setEdgeData(app.graph.Edge model,
                    Object data )
   {
      // Edges share the nodeData map with nodes and resolve their key the same way, but copy edge
      // layout instead.
      nodeData.put(model,data);
      
      if ( getEdgeByKey(data) == null )
      {
         if ( getNodeData(data) != null )
         {
            setEdgeData(model, getNodeData(data) );
         }
         else
         {
            GraphCombiner.copyEdgeLayout( getEdgeByModel(data),model );
         }
      }
      else
         GraphCombiner.copyEdgeLayout( getEdgeByKey(data),model );
   }

   Object getNodeData(Object Key)
   {
      return nodeData.get(Key);
   }
   
   /**
    * Returns null until setGraph is called.
    */
   public LayoutGraph getGraph()
   {
      return graph;
   }
   
   public GraphCombiner getOwner()
   {
      return owner;
   }
   
   void setGraph(LayoutGraph graph)
   {
      this.graph = graph; 
   }
   
   void mapNodeKey(app.graph.Model model, Object key)
   {
      // nodeByModel maps a key to a created model. getNodeByModel reads it back without the null
      // check that getNodeByKey has.
      nodeByModel.put(key,model);
   }
   
   void mapEdgeKey(app.graph.Edge model, Object key)
   {
      edgeByModel.put(key,model);
   }
   
   public app.graph.Model getNodeByModel(Object key)
   {
      return (app.graph.Model)nodeByModel.get(key);
   }
   
   public app.graph.Edge getEdgeByModel(Object key)
   {
      return (app.graph.Edge)edgeByModel.get(key);
   }
   
   Object getNodeDataValue(app.graph.Model node)
   {
      // A null node, or a node without info, gives null.
      if ( node == null )
         return null;
      
      NodeInfo info = getNodeLayout(node);
      
      return  ( info == null ) ? null : info.getValue();
   }
   
   public app.graph.Model getNodeByKey(Object Key)
   {
      if ( Key == null )
         return null;
      
      return (app.graph.Model)nodeByKey.get(Key);
   }
   
   public app.graph.Edge getEdgeByKey(Object key)
   {
      if ( key == null )
         return null;
      
      return (app.graph.Edge)edgeByKey.get(key);
   }

   public BendInfo getBendInfo(diagram.layout.Bend model)
   {
      if ( bendInfoMap != null )
         return (BendInfo) bendInfoMap.get(model);
      else
         return null;      
   }
   
   public PortInfo getPortInfo(diagram.layout.Port model)
   {  
      if ( portInfoMap != null )
         return (PortInfo) portInfoMap.get(model);
      else
         return null;      
   }

   void setPortInfo( diagram.layout.Port model, PortInfo data)
   {
      if ( portInfoMap != null )
         portInfoMap.put(model, data );
   }
   

   void setBendInfo( diagram.layout.Bend model, BendInfo data)
   {
      if ( bendInfoMap != null )
         bendInfoMap.put(model, data );
   }

   void setEdgeLayout(app.graph.Edge edge, EdgeInfo info)
   {
      if ( edgeLayout != null )
         edgeLayout.set(edge,info);
   }
   
   void setNodeLayout(app.graph.Model node, NodeInfo info)
   {
      if ( nodeLayout != null )
         nodeLayout.set(node,info);
   }
   
   public NodeInfo getNodeLayout(app.graph.Model node)
   {
      if ( nodeLayout != null )
         return (NodeInfo)nodeLayout.get(node);
      else
         return null;
   }
   
   public EdgeInfo getEdgeLayout(app.graph.Edge edge)
   {
      if ( edgeLayout != null )
         return (EdgeInfo)edgeLayout.get(edge);
      else
         return null;
   }
   

}
