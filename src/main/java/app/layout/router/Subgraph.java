package app.layout.router;

import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.graph.NodeMap;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A group of TreeBuilder nodes to merge: the ends of one edge, or a grown set of nodes. graphs
 * maps each node to its layout graph. The owner and the last argument are not used.
 */
class Subgraph
{
   private final NodeList nodes;
   private final HashSet nodeSet;
   private final NodeMap graphs;

   Subgraph( GraphCombiner owner, app.graph.Edge edge, NodeMap graphs, Object unused )
   {
      this( owner, new NodeList(edge.source()), new HashSet(), graphs, unused );
      nodes.add(edge.target());
      nodeSet.addAll(nodes);
   }

   Subgraph( GraphCombiner owner, NodeList nodes, HashSet nodeSet, NodeMap graphs, Object unused )
   {
      this.nodes = nodes;
      this.nodeSet = nodeSet;
      this.graphs = graphs;
   }

   static NodeList nodesOf(Subgraph subgraph)
   {
      return subgraph.nodes;
   }

   static boolean contains(Subgraph subgraph, app.graph.Model node)
   {
      return subgraph.nodeSet.contains(node);
   }

   /**
    * The members' sizes less the shared keys of the edges still joining them: for a pair, the
    * node count of the merged graph.
    */
   static int weightOf(Subgraph subgraph, NodeMap sizes, EdgeMap shared)
   {
      int weight = 0;
      for ( NodeCursor i = subgraph.nodes.nodeCursor(); i.ok(); i.next() )
      {
         weight += sizes.getInt(i.node());
         for ( EdgeCursor j = i.node().edges(); j.ok(); j.next() )
         {
            if ( j.edge().source() == i.node() && subgraph.nodeSet.contains(j.edge().target()) )
               weight -= shared.getInt(j.edge());
         }
      }
      return weight;
   }

   static ArrayList graphsOf(Subgraph subgraph)
   {
      ArrayList result = new ArrayList();
      for ( NodeCursor i = subgraph.nodes.nodeCursor(); i.ok(); i.next() )
         result.add(subgraph.graphs.get(i.node()));
      return result;
   }
}
