/*
 * Plans the order in which a list of layout graphs is merged. It builds a small graph with one
 * node per layout graph and one edge for each pair that shares connections or has affinity;
 * strongly linked pairs get low queue weights. nextSubgraph returns the next group to merge:
 * either the two ends of the lowest edge, or, in node-queue mode, a group grown from a starting
 * node up to limit members. insertNode replaces a group by one merged node and reweights the edges
 * that leave it.
 */
package app.layout.router;

import app.graph.Cursor;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.NodeCursor;
import app.graph.NodeMap;
import diagram.layout.LayoutGraph;
import diagram.util.Maps;
import diagram.util.queue.IntPriorityQueue;

import java.util.HashMap;
import java.util.HashSet;

class TreeBuilder
{
   private final IntPriorityQueue pending;
   private app.graph.Context edges;
   private NodeMap graphs;
   private NodeMap nodeCounts;
   private final boolean directed;
   private final int limit;
   private IntPriorityQueue pendingNodes;
   private app.graph.Model current;

   private EdgeMap capacities;
   
   private final GraphCombiner outer;

   TreeBuilder(final GraphCombiner owner,
               final app.graph.ItemList nodes,
               final boolean directed,
               final int limit )
   {
      this.outer = owner;

      final EdgeMap   map  = Maps.createEdgeMap();
      // Room for n times n entries covers the n(n-1)/2 pair edges. The queue must exist before
      // buildPartialGraph runs, because that method fills it through setEdgeWeight.
      this.pending = new IntPriorityQueue(nodes.size() * nodes.size(), map, map);
      
      this.directed = directed;
      // Runs after outer is set, because it asks GraphCombiner for sizes, connections and
      // affinity.
      this.edges = buildPartialGraph(nodes);
      this.limit = limit;
      
      if ( GraphCombiner.usesNodeQueue(owner) )
      {
         final NodeMap   map2  = Maps.createNodeMap();
         this.pendingNodes = new IntPriorityQueue(edges.nodeCount(), map2, map2);

         for( NodeCursor i = edges.nodes(); i.ok(); i.next())
         {
            app.graph.Model node = i.node();
            // Nodes are ranked by degree, and the node that removeMin returns becomes the first
            // starting point.
            this.pendingNodes.add(node,node.degree());
         }

         this.current = (app.graph.Model) this.pendingNodes.removeMin();
      }
   }
   
   public int getLimit()
   {
      return limit;
   }   
   
   private app.graph.Context buildPartialGraph(final app.graph.ItemList nodes)
   {
      app.graph.Context edges = new app.graph.Context();
      graphs = Maps.createNodeMap();
      nodeCounts = Maps.createNodeMap();
      for ( Cursor i = nodes.cursor(); i.ok(); i.next())
      {
         LayoutGraph row = ((LayoutGraph)i.current());
         
         app.graph.Model model = edges.createNode();
         
         graphs.set(model,row);
         nodeCounts.setInt(model, GraphCombiner.sizeOf(outer, row));
      }
      
      app.graph.Model models[] = edges.getNodeArray();
      
      capacities=Maps.createEdgeMap();
      // Visits each unordered pair once: i runs up to the second-last node and j starts after i.
      for ( int i = 0 ; i < models.length - 1; i++)
      {
         // Stored graphs are read back as app.graph.Context, so each one must be a Context or the
         // cast fails.
         app.graph.Context first = (app.graph.Context) graphs.get(models[i]);

         HashMap firstMap = GraphCombiner.connectionsOf(outer, first);
         
         for ( int j = i + 1; j < models.length; j++)
         {
            app.graph.Context second = (app.graph.Context) graphs.get(models[j]);
            
            int cardinality = 0;

            if ( firstMap.containsKey(second) )
            {
               cardinality = ((Integer)firstMap.get(second)).intValue();
            }
            
            final int affinity = GraphCombiner.affinity( outer, first, second, 100 );
            
            // Pairs with neither connections nor affinity get no edge.
            if ( ( cardinality > 0 ) || ( affinity > 0 ) )
            {
               final app.graph.Edge edge = edges.createEdge(models[i],models[j]);

               capacities.setInt( edge,cardinality );

               // Weight = 200 minus (scaled connection count + affinity). If scale returns 40 and
               // affinity is 30, the weight is 130. More connections or more affinity give a
               // smaller weight.
               final int valueForScore =
                  200 -
                   (
                     GraphCombiner.scale( cardinality,
                    		      nodeCounts.getInt(edge.source()) + 
                        		 nodeCounts.getInt(edge.target()),
                        		  100 )
                       
                       + 
                         
                       affinity );
               
               setEdgeWeight( edge, valueForScore );
            }
         }
      }
      return edges;
   }

   public void expandNode(Subgraph subGraph)
   {
      for ( NodeCursor i = Subgraph.nodesOf(subGraph).nodeCursor(); i.ok(); i.next())
      {
         app.graph.Model node = i.node();
         LayoutGraph row = ((LayoutGraph)graphs.get(node));
         
         // In directed mode a saturated member is removed together with its edges. Otherwise its
         // node-queue priority is reset to its current degree.
         if ( directed && GraphCombiner.isSaturated( outer, row ) )
         {
            removeNode(node);
         }
         else
         {
            if ( pendingNodes.contains(node))
            {
               pendingNodes.updatePriority(node,node.degree());
            }
         }
      }
   }
   

   
   public void setEdgeWeight(app.graph.Edge model, int score)
   {
      if ( pending.contains(model))
      {
         pending.updatePriority(model,score);
      }
      else
      {
         pending.add( model,score );
      }
   }
   
   public Subgraph nextSubgraph()
   {
      if ( edges.edgeCount() == 0 )
      {
         return null;
      }

      if ( !GraphCombiner.usesNodeQueue(outer) )
      {
         app.graph.Edge edge = (app.graph.Edge) this.pending.removeMin();
         
         // Edge mode: the lowest-weight edge becomes the next subgraph.
         return new Subgraph(outer, edge, graphs, null);
      }
      else
      {
         // drop queued nodes until one is found that is still connected
         while ( true )
         {
            // A usable start node is still in the graph and has at least one edge. Queued nodes
            // that fail this test are removed from both the graph and the queue, and the next node
            // is taken.
            if ( edges.contains(current) && current.degree() != 0 )
            {
               break;
            }
            
            boolean queued = pendingNodes.contains(current);
            
            if (queued)
            {
               edges.removeNode(current);
               pendingNodes.remove(current);
            }
            
            current = (app.graph.Model) pendingNodes.removeMin();
         }
         
         app.graph.NodeList nodes = new app.graph.NodeList();
         
         HashSet nodeSet = new HashSet();
         
         nodes.add(current);
         nodeSet.add(current);
         int nodeCount = 1;
         
         app.graph.NodeList used = new app.graph.NodeList();
         
         // Grows the group from current along its edges in pending-queue order. Each edge whose
         // far end is not yet taken adds that node, and the edge is deleted; growth stops at limit
         // members. With a limit of 1 or less the group is current alone. Example, limit 3: if A
         // has edges to B and C, both are added and growth stops.
         for ( ; nodeCount < limit; )
         {
            app.graph.EdgeList sortedEdges = sortedEdgesOf(current);
            for (EdgeCursor i = sortedEdges.edgeCursor(); i.ok() && ( nodeCount < limit ); i.next())
            {
               app.graph.Edge edge = i.edge();
               
               if ( ! nodeSet.contains(edge.source()) )
               {
                  nodeCount++;
                  nodes.add(edge.source());
                  nodeSet.add(edge.source());
                  used.add(edge.source());
                  pending.remove(edge);
                  edges.removeEdge(edge);
               }
               else if ( ! nodeSet.contains(edge.target()) )
               {
                  nodeCount++;
                  nodes.add(edge.target());
                  nodeSet.add(edge.target());
                  used.add(edge.target());
                  pending.remove(edge);
                  edges.removeEdge(edge);
               }
            }
               
            // Once current's edges are used up, growth continues from a node taken from used. When
            // none are left or the limit is reached, the group is final.
            if ( ( nodeCount < limit ) &&
                   ( ! used.isEmpty()       ) )
            {
               current = used.popNode();
            }
            else
            {
               break;
            }
         }
         
         return new Subgraph(outer, nodes, nodeSet, graphs,null);
      }
   }
   
   private app.graph.EdgeList sortedEdgesOf( final app.graph.Model model )
   {
      final app.graph.EdgeList sortedList = new app.graph.EdgeList(model.edges());
      sortedList.sort(new PositionComparator(this));
      return sortedList;
   }
   
   public app.graph.Model insertNode(Subgraph subGraph, LayoutGraph layout)
   {
      final app.graph.Model mergedNode = edges.createNode();
      
      graphs.set(mergedNode, layout);
      
      // Subgraph derives the merged node's count from the member counts and the edge capacities.
      final int mergedWeight =
         Subgraph.weightOf( subGraph, nodeCounts, capacities );
      
      nodeCounts.setInt(mergedNode, mergedWeight);

      for ( NodeCursor j = Subgraph.nodesOf(subGraph).nodeCursor(); j.ok(); j.next())
      {
         final app.graph.Model member = j.node();

         final app.graph.EdgeList memberEdges = new app.graph.EdgeList(member.edges());
               
         for (EdgeCursor k = memberEdges.edgeCursor(); k.ok(); k.next())
         {
            final app.graph.Edge memberEdge = k.edge();
            
            final app.graph.Model nodeOnFarEnd = memberEdge.opposite(member);
               
            // Only edges that leave the group are kept; edges inside it are dropped by removeNode
            // below.
            if ( ! Subgraph.contains(subGraph,nodeOnFarEnd) )
            {
               final app.graph.Context layoutForFarEnd = (app.graph.Context) graphs.get(nodeOnFarEnd);

               final app.graph.Edge mergedEdge = nodeOnFarEnd.edgeTo(mergedNode);
               
               final int pairWeight =
                  mergedWeight +
                  nodeCounts.getInt(nodeOnFarEnd);
               
               // If an earlier member already moved an edge to this far node, the capacities are
               // summed (3 and 4 give 7) and the weight is recomputed. Otherwise the member edge
               // is reweighted and moved onto the merged node.
               if ( mergedEdge != null )
               {
                  final int capacity =
                     capacities.getInt(memberEdge) +
                     capacities.getInt(mergedEdge);
                  
                  capacities.setInt(mergedEdge, capacity);
    
                  setEdgeWeight( mergedEdge,
                      200 -
                         ( 
                            GraphCombiner.scale( capacity, pairWeight, 100 ) +
                            GraphCombiner.affinity( outer, layout, layoutForFarEnd, 100 ) 
                         )
                   );
               }
               else
               {
                  setEdgeWeight( memberEdge,
                      200 -
                         ( 
                            GraphCombiner.scale( capacities.getInt(memberEdge), pairWeight, 100 ) +
                            GraphCombiner.affinity( outer, layout, layoutForFarEnd, 100 ) 
                         )
                   );

                  // reattach the edge to the merged node
                  edges.changeEdge( memberEdge, nodeOnFarEnd, mergedNode);
               }
            }
         }

         // Since this member's outside edges have already been moved, removeNode drops only its
         // internal edges from the queue.
         removeNode(member);
      }
      
      // The merged node becomes the start node that nextSubgraph checks next.
      current=mergedNode;
      
      return mergedNode;
   }

   private void removeNode(app.graph.Model model)
   {
      // Queue entries for the node's edges are removed before the node leaves the graph, while
      // those edges can still be listed.
      for (EdgeCursor j = model.edges(); j.ok(); j.next())
      {
         pending.remove(j.edge());
      }

      if ( GraphCombiner.usesNodeQueue(outer) && pendingNodes.contains(model))
      {
         pendingNodes.remove(model);
      }
      
      edges.removeNode(model);
   }

   /**
    * Lets PositionComparator read the edge priorities.
    */
   static IntPriorityQueue getPendingQueue(TreeBuilder tree)
   {
      return tree.pending;
   }
}
