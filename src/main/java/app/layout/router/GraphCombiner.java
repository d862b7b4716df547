package app.layout.router;

import app.graph.Context;
import app.graph.Cursor;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.ItemList;
import app.graph.Model;
import app.graph.NodeCursor;
import app.graph.NodeMap;
import diagram.layout.Bend;
import diagram.layout.LayoutGraph;
import diagram.layout.MutableLayoutGraph;
import diagram.layout.Port;
import app.geom.Bounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Merges layout graphs. Each graph names its nodes, ports, edges and bends through the data
 * providers registered under the keys below, and a node key that several graphs hold stands for one
 * node. Related graphs are merged group by group in the order TreeBuilder gives; each group
 * becomes a new graph that takes its members' place.
 */
public class GraphCombiner implements ElementInfoProvider
{
   public static final Object NODE_KEY = "GraphCombiner.NODE_KEY";
   public static final Object PORT_KEY = "GraphCombiner.PORT_KEY";
   public static final Object EDGE_KEY = "GraphCombiner.EDGE_KEY";
   public static final Object BEND_KEY = "GraphCombiner.BEND_KEY";
   public static final Object NODE_DATA_KEY = "GraphCombiner.NODE_DATA_KEY";

   private final ElementFactory factory;
   private final boolean nodeQueue;
   private final int limit;
   private final boolean horizontal;
   // the graphs being merged; connectionsOf looks among these
   ItemList graphs = new ItemList();
   private ArrayList contexts = new ArrayList();

   public GraphCombiner()
   {
      this(new BasicElementFactory(), false, 0, true);
   }

   /**
    * With nodeQueue each group grows from the graph with the fewest related graphs up to limit
    * graphs (at least 2); without it the most related pair is merged first. horizontal orders the
    * result by width, else by height.
    */
   public GraphCombiner(ElementFactory factory, boolean nodeQueue, int limit, boolean horizontal)
   {
      this.factory = factory;
      this.nodeQueue = nodeQueue;
      this.limit = limit;
      this.horizontal = horizontal;
   }

   /**
    * Returns the merged graphs, largest first, with each graph that shares no node key with the
    * others. The list answers info lookups for their elements.
    */
   public GraphList merge(ItemList input)
   {
      graphs = new ItemList();
      graphs.addAll(input);
      contexts = new ArrayList();
      TreeBuilder tree = new TreeBuilder(this, graphs, false, limit);
      for ( Subgraph group = tree.nextSubgraph(); group != null; group = tree.nextSubgraph() )
      {
         ArrayList members = Subgraph.graphsOf(group);
         LayoutGraph merged = combine(members);
         graphs.removeAll(members);
         graphs.add(merged);
         if ( nodeQueue )
            tree.expandNode(group);
         tree.insertNode(group, merged);
      }
      graphs.sort(new DirectionComparator(this, horizontal));
      return new GraphList(graphs, this);
   }

   /**
    * One node per distinct node key and one edge per distinct edge key, made by the factory. The
    * new graph carries the keys again, so that it can be merged further.
    */
   private LayoutGraph combine(ArrayList members)
   {
      MutableLayoutGraph merged = new MutableLayoutGraph();
      NodeMap nodeKeys = new NodeMap();
      NodeMap portKeys = new NodeMap();
      NodeMap data = new NodeMap();
      EdgeMap edgeKeys = new EdgeMap();
      merged.addDataProvider(NODE_KEY, nodeKeys);
      merged.addDataProvider(PORT_KEY, portKeys);
      merged.addDataProvider(EDGE_KEY, edgeKeys);
      merged.addDataProvider(BEND_KEY, new EdgeMap());
      merged.addDataProvider(NODE_DATA_KEY, data);

      MergeContext[] context = new MergeContext[members.size()];
      HashMap nodes = new HashMap();
      for ( int i = 0; i < context.length; i++ )
      {
         LayoutGraph graph = (LayoutGraph) members.get(i);
         context[i] = new MergeContext(graph, this);
         context[i].setGraph(merged);
         contexts.add(context[i]);
         DataProvider keys = graph.getDataProvider(NODE_KEY);
         for ( NodeCursor c = graph.nodes(); c.ok(); c.next() )
         {
            Object key = keys.get(c.node());
            if ( nodes.containsKey(key) )
               continue;
            Model node = factory.createNode(context[i], key);
            context[i].mapNodeKey(node, key);
            nodes.put(key, node);
            nodeKeys.set(node, key);
            data.set(node, context[i].getNodeDataValue(c.node()));
            context[i].setNodeLayout(node, context[i].getNodeLayout(c.node()));
            Port[] ports = merged.getPorts(node);
            for ( int j = 0; j < ports.length; j++ )
               portKeys.set(ports[j], context[i].getPortInfo(ports[j]).getValue());
         }
      }

      HashSet edges = new HashSet();
      for ( int i = 0; i < context.length; i++ )
      {
         LayoutGraph graph = (LayoutGraph) members.get(i);
         DataProvider keys = graph.getDataProvider(NODE_KEY);
         DataProvider edgeKeyMap = graph.getDataProvider(EDGE_KEY);
         for ( EdgeCursor c = graph.edges(); c.ok(); c.next() )
         {
            Object key = edgeKeyMap.get(c.edge());
            if ( edges.add(key) )
            {
               Edge edge = factory.routeEdge(context[i], (Model) nodes.get(keys.get(c.edge().source())),
                     (Model) nodes.get(keys.get(c.edge().target())), key, true);
               edgeKeys.set(edge, key);
               context[i].mapEdgeKey(edge, key);
            }
         }
      }
      return merged;
   }

   /**
    * Gives to the box of the original node.
    */
   static void copyNodeLayout(Model from, Model to)
   {
      ((LayoutGraph) to.getGraph()).setRect(to, ((LayoutGraph) from.getGraph()).getRect(from));
   }

   /**
    * Gives to the bends of the original edge; the new graph must be a MutableLayoutGraph.
    */
   static void copyEdgeLayout(Edge from, Edge to)
   {
      ((MutableLayoutGraph) to.getGraph()).setEdgeBends(to, ((LayoutGraph) from.getGraph()).getBends(from).clone());
   }

   static void copyEdgeInfo(Edge from, Edge to, MergeContext context)
   {
      context.setEdgeLayout(to, context.getEdgeLayout(from));
   }

   static double horizontalSize(GraphCombiner owner, LayoutGraph graph)
   {
      return extent(graph, true);
   }

   static double verticalSize(GraphCombiner owner, LayoutGraph graph)
   {
      return extent(graph, false);
   }

   static boolean usesNodeQueue(GraphCombiner owner)
   {
      return owner.nodeQueue;
   }

   static int sizeOf(GraphCombiner owner, LayoutGraph graph)
   {
      return graph.nodeCount();
   }

   /**
    * Maps each other graph of the owner's that shares node keys with graph to their number.
    */
   static HashMap connectionsOf(GraphCombiner owner, Context graph)
   {
      HashMap result = new HashMap();
      for ( int i = 0; i < owner.graphs.size(); i++ )
      {
         Context other = (Context) owner.graphs.get(i);
         int shared = shared(graph, other, NODE_KEY);
         if ( other != graph && shared > 0 )
            result.put(other, Integer.valueOf(shared));
      }
      return result;
   }

   /**
    * The shared edge keys as a share of both graphs' edges, scaled to max.
    */
   static int affinity(GraphCombiner owner, Context first, Context second, int max)
   {
      return scale(shared(first, second, EDGE_KEY), first.edgeCount() + second.edgeCount(), max);
   }

   static int scale(int value, int total, int max)
   {
      return ( total == 0 ) ? 0 : value * max / total;
   }

   /**
    * A graph is saturated when it shares no node key with another graph of the owner's.
    */
   static boolean isSaturated(GraphCombiner owner, LayoutGraph graph)
   {
      return connectionsOf(owner, graph).isEmpty();
   }

   private static int shared(Context first, Context second, Object key)
   {
      HashSet keys = keys(first, key);
      keys.retainAll(keys(second, key));
      return keys.size();
   }

   private static HashSet keys(Context graph, Object key)
   {
      HashSet keys = new HashSet();
      DataProvider provider = graph.getDataProvider(key);
      for ( Cursor c = ( key == NODE_KEY ) ? graph.nodes() : graph.edges(); c.ok(); c.next() )
         keys.add(provider.get(c.current()));
      return keys;
   }

   private static double extent(LayoutGraph graph, boolean horizontal)
   {
      double min = Double.MAX_VALUE;
      double max = -Double.MAX_VALUE;
      for ( NodeCursor c = graph.nodes(); c.ok(); c.next() )
      {
         Bounds box = graph.getRect(c.node());
         min = Math.min(min, horizontal ? box.getX() : box.getY());
         max = Math.max(max, horizontal ? box.getX() + box.getWidth() : box.getY() + box.getHeight());
      }
      return ( graph.nodeCount() == 0 ) ? 0 : max - min;
   }

   public NodeInfo getNodeLayout(Model node)
   {
      return (NodeInfo) info(0, node);
   }

   public EdgeInfo getEdgeLayout(Edge edge)
   {
      return (EdgeInfo) info(1, edge);
   }

   public PortInfo getPortInfo(Port port)
   {
      return (PortInfo) info(2, port);
   }

   public BendInfo getBendInfo(Bend bend)
   {
      return (BendInfo) info(3, bend);
   }

   /**
    * Asks the contexts of the last merge, the latest first.
    */
   private Object info(int kind, Object item)
   {
      for ( int i = contexts.size() - 1; i >= 0; i-- )
      {
         MergeContext c = (MergeContext) contexts.get(i);
         Object info = ( kind == 0 ) ? c.getNodeLayout((Model) item)
            : ( kind == 1 ) ? c.getEdgeLayout((Edge) item)
            : ( kind == 2 ) ? c.getPortInfo((Port) item) : c.getBendInfo((Bend) item);
         if ( info != null )
            return info;
      }
      return null;
   }
}
