/*
 * Wraps another copy factory: node and edge mapping, graph creation and the start and finish hooks
 * go to that delegate, while this class also carries group structure over to the copy. At the
 * outermost level, startContext builds the shared state: a map from original to copied nodes, plus
 * the group managers of the source and target. After the delegate's propagate, each copied group
 * node becomes a group, and its inner graph is copied recursively through a GraphCopier. Crossing
 * edges then get their real endpoints back. The depth counter keeps nested copies from clearing
 * the shared state before the outermost propagate ends.
 */
package app.tables;

import app.treeview.GroupManager;
import app.graph.Context;
import app.graph.Model;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DelegatingMapper implements app.util.GraphCopyFactory {
   private GroupManager currentHelper;
   private GroupManager originalHelper;
   private final app.util.GraphCopyFactory delegate;
   /**
    * Maps original nodes to their copies across all nesting levels; it exists only between the
    * outermost startContext and propagate.
    */
   private Map mappings;
   /**
    * Number of inner-graph copies now running; a nonzero value stops startContext and propagate
    * from rebuilding or clearing the shared state.
    */
   private int depth;
   /**
    * Copier used for inner graphs; the constructor creates one that uses this mapper as its
    * factory.
    */
   private b.util.GraphCopier context;

   public DelegatingMapper(app.util.GraphCopyFactory delegate) {
      super();
      this.delegate = delegate;
      this.context = new b.util.GraphCopier(this);
   }

   public app.graph.Edge mapEdge(Context graph, Model source, Model target, app.graph.Edge edge) {
      return this.delegate.mapEdge(graph, source, target, edge);
   }

   public Model mapNode(Context graph, Model node) {
      return this.delegate.mapNode(graph, node);
   }

   /**
    * copyEdge, copyNode, createGraph, preCopy and postCopy route to mapEdge, mapNode,
    * getDelegateContext, startContext and propagate.
    */
   public app.graph.Edge copyEdge(Context graph, Model source, Model target, app.graph.Edge edge) { return mapEdge(graph, source, target, edge); }

   public Model copyNode(Context graph, Model node) { return mapNode(graph, node); }

   public Context createGraph() { return getDelegateContext(); }

   public void preCopy(Context source, Context target) { startContext(source, target); }

   public void postCopy(Context source, Context target, Map nodeMap, Map edgeMap) { propagate(source, target, nodeMap, edgeMap); }

   /**
    * Installs a fresh copier built on this mapper as the context, so inner-graph copies started
    * during this copy reuse it.
    */
   public void setContexts(NodeRealizer source, NodeRealizer target) {
      b.util.GraphCopier copier = new b.util.GraphCopier(this);
      this.setContext(copier);
      copier.copy(source, target);
   }

   public Context getDelegateContext() {
      return this.delegate.getDelegateContext();
   }

   public b.util.GraphCopier getContext() {
      return this.context;
   }

   public void setContext(b.util.GraphCopier context) {
      this.context = context;
   }

   /**
    * The delegate runs first, then group handling; the reset happens only at depth 0, because
    * nested calls from mapNodeEdges run at depth 1 or more and must keep the outer mappings.
    */
   public void propagate(Context source, Context target, Map nodeMap, Map edgeMap) {
      this.delegate.propagate(source, target, nodeMap, edgeMap);
      this.propagateMappings(source, nodeMap, edgeMap);
      if (this.depth == 0) {
         this.currentHelper = null;
         this.originalHelper = null;
         this.mappings = null;
      }

   }

   /**
    * The delegate is always told of the copy, but shared state is created only for the outermost
    * copy.
    */
   public void startContext(Context source, Context target) {
      this.delegate.startContext(source, target);
      if (this.depth == 0) {
         this.mappings = new HashMap();
         this.originalHelper = this.createHelper(source);
         this.currentHelper = this.createHelper(target);
         // If the source has groups but the target has no manager, and the target is a
         // NodeRealizer, a new manager is attached so the groups can be rebuilt.
         if (this.originalHelper != null && this.currentHelper == null && target instanceof NodeRealizer) {
            this.currentHelper = new GroupManager(target);
            ((NodeRealizer)target).setGroupManager(this.currentHelper);
         }
      }

   }

   /**
    * Top-level copies are recorded first; the nested copies started below add their own inner
    * nodes to the same map, so the crossing-edge pass can find copies of nodes deep inside groups.
    */
   private void propagateMappings(Context source, Map nodeMap, Map edgeMap) {
      for(app.graph.NodeCursor cursor = source.nodes(); cursor.ok(); cursor.next()) {
         Model node = cursor.node();
         Object copy = nodeMap.get(node);
         if (copy != null) {
            this.mappings.put(node, copy);
         }
      }

      // Group handling needs both managers and a copier; otherwise only the node mappings are
      // recorded.
      if (this.originalHelper != null && this.currentHelper != null && this.getContext() != null) {
         int edgeCount = 0;
         List groupNodes = new ArrayList();
         for(app.graph.NodeCursor cursor = source.nodes(); cursor.ok(); cursor.next()) {
            Model node = cursor.node();
            Model copy = (Model)nodeMap.get(node);
            // Skips copies that are already groups, so no node is converted twice.
            if (copy != null && this.originalHelper.isGroupNode(node) && !this.currentHelper.isGroupNode(copy)) {
               groupNodes.add(node);
               // Summed degrees only decide whether the edge pass runs; for example, two group
               // nodes of degree 0 give 0 and skip it.
               edgeCount += node.degree();
               this.currentHelper.convertToGroupNode(copy);
               // Raising depth around the recursive copy keeps the nested propagate from clearing
               // state; finally restores it even if the copy throws.
               ++this.depth;

               try {
                  this.mapNodeEdges(node, this.originalHelper, copy, this.currentHelper);
               } finally {
                  --this.depth;
               }
            }
         }

         if (edgeCount > 0) {
            for(int i = 0; i < groupNodes.size(); ++i) {
               Model node = (Model)groupNodes.get(i);
               for(app.graph.EdgeCursor edges = node.edges(); edges.ok(); edges.next()) {
                  app.graph.Edge edge = edges.edge();
                  app.graph.Edge edgeCopy = (app.graph.Edge)edgeMap.get(edge);
                  // Only crossing edges that were copied are fixed, and only when both real
                  // endpoints have copies in the mappings.
                  if (edgeCopy != null && this.originalHelper.isCrossingEdge(edge)) {
                     Model realSource = this.originalHelper.getActualSource(edge);
                     Model realTarget = this.originalHelper.getActualTarget(edge);
                     Model sourceCopy = (Model)this.mappings.get(realSource);
                     Model targetCopy = (Model)this.mappings.get(realTarget);
                     if (sourceCopy != null && targetCopy != null) {
                        this.mapGroupEdge(edge, this.currentHelper, edgeCopy, sourceCopy, targetCopy);
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Hook for crossing edges; by default it sets the copied endpoints as the edge copy's actual
    * ends on the target manager.
    */
   protected void mapGroupEdge(app.graph.Edge edge, GroupManager manager, app.graph.Edge edgeCopy, Model source, Model target) {
      manager.setActualEnds(edgeCopy, source, target);
   }

   /**
    * A NodeRealizer's own manager takes precedence; otherwise GroupManager.getManager is asked,
    * and null means the graph has no groups.
    */
   private GroupManager createHelper(Context graph) {
      GroupManager manager = null;
      if (graph instanceof NodeRealizer) {
         manager = ((NodeRealizer)graph).getGroupManager();
      } else if (GroupManager.getManager(graph) != null) {
         manager = GroupManager.getManager(graph);
      }

      return manager;
   }

   /**
    * Copies the node's inner graph into the copy's inner graph. If the copier uses another
    * factory, a NestedCopyFactory pairing this mapper with it is installed for the copy, and the
    * wrapper's delegate is set back in finally.
    */
   protected void mapNodeEdges(Model node, GroupManager sourceManager, Model copy, GroupManager targetManager) {
      Context innerTarget = targetManager.getInnerGraph(copy);
      b.util.GraphCopier copier = this.getContextFor(node, sourceManager, copy, targetManager);
      if (copier.getCopyFactory() != this) {
         NestedCopyFactory wrapper = new NestedCopyFactory(this, copier.getCopyFactory());
         copier.setCopyFactory(wrapper);

         try {
            copier.copy(sourceManager.getInnerGraph(node), innerTarget);
         } finally {
            copier.setCopyFactory(wrapper.delegate);
         }
      } else {
         copier.copy(sourceManager.getInnerGraph(node), innerTarget);
      }

   }

   /**
    * Hook choosing the copier per group node; the default always returns the shared context.
    */
   protected b.util.GraphCopier getContextFor(Model node, GroupManager sourceManager, Model copy, GroupManager targetManager) {
      return this.getContext();
   }

   /**
    * Lets package code run the private mapping step on a given mapper.
    */
   static void accessPropagateMappings(DelegatingMapper mapper, Context source, Map nodeMap, Map edgeMap) {
      mapper.propagateMappings(source, nodeMap, edgeMap);
   }
}
