package app.treeview;

import app.graph.Context;
import app.graph.Edge;
import app.graph.GraphEvent;
import app.graph.GraphListener;
import app.graph.Model;
import app.graph.NodeCursor;
import app.graph.NodeList;

/**
 * Discovers structural changes by processing graph events.
 */
class GraphEventHandler implements GraphListener {
  GraphEventHandler(final GroupManager owner) {
    manager = owner;
  }

  public void onGraphEvent(final GraphEvent event) {
    switch (event.getType()) {
    // Types 12 and 13 bracket a batch and are forwarded as structure events 10 and 11.
    case 12:
      manager.fireStructureEvent(new StructureEvent(manager, (byte) 10, null, null));
      break;

    case 13:
      manager.fireStructureEvent(new StructureEvent(manager, (byte) 11, null, null));
      break;

    // For type 2 a group node is first ungrouped and demoted, so its children are moved out before
    // it leaves its graph.
    case 2:
      final Model node = (Model) event.getData();

      if (manager.isGroupNode(node)) {
        manager.ungroup(new NodeList(manager.getChildren(node)));
        manager.demoteGroupNode(node);
      }

      final Model graphParent = manager.getParentNode(node);

      // Listeners hear of this removal only when the node sat inside a group node.
      if (manager.isGroupNode(graphParent)) {
        manager.fireNodesRemoved(new NodeList(node), manager.getOwnerNode(event.getGraph()));
      }

      GroupManager.nodesOf(manager, event.getGraph()).remove((Model) event.getData());

      manager.fireStructureEvent(new StructureEvent(manager, (byte) 1, event.getGraph(), event
          .getData()));

      break;
    // For type 3 the tree node is looked up in the map before its entry is removed; reversing the
    // order would lose it.
    case 3:
      final Model removedNode = (Model) event.getData();

      // get the corresponding tree node
      final Model removedTreeNode = (Model) GroupManager.getTreeNodeMap(manager).get(removedNode);
      // remove the tree node from the tree
      GroupManager.getTree(manager).removeNode(removedTreeNode);
      // remove the tree node from the map
      GroupManager.getTreeNodeMap(manager).remove(removedNode);

      break;
    // Types 0 and 6 create a tree node for the graph node and connect it by an edge from the tree
    // node of its graph to the new node.
    case 0:
    case 6:
      final Model addedNode = (Model) event.getData();
      final Model parentTreeNode = (Model) GroupManager.getGraphTreeNodeMap(manager).get(event
          .getGraph());

      // create the corresponding tree node
      final Model newTreeNode = GroupManager.getTree(manager).createNode();

      // store it in the map
      GroupManager.getTreeNodeMap(manager).put(addedNode, newTreeNode);

      GroupManager.getNodeMap(manager).set(newTreeNode, addedNode);

      GroupManager.getTree(manager).createEdge(parentTreeNode, newTreeNode);

      manager.fireStructureEvent(new StructureEvent(manager, (byte) 0, event.getGraph(), event
          .getData()));
      break;
    case 11:
      // An empty list carries nothing to reparent, and there would be no first node to take the
      // graph from.
      if (((NodeList) event.getData()).size() <= 0) {
        return;
      }

      // All listed nodes are taken to come from the graph of the first one.
      final Context sourceGraph = ((NodeList) event.getData()).firstNode().getGraph();

      final Context host = event.getGraph();

      final Model sourceGroup = manager.getOwnerNode(sourceGraph);
      final Model targetGroup = manager.getOwnerNode(host);

      // Nodes move under the tree node of the source group, the owner of the graph they now sit in.
      // When the target group is not its ancestor, the event is scoped to the graph they left.
      if (manager.isAncestor(targetGroup, sourceGroup)) {
        // get the corresponding tree node.
        final Model nextSource = GroupManager.getTreeNode(manager, sourceGroup);
        final NodeList reparentedNodes = GroupManager.filterNodes(manager,
            ((NodeList) event.getData()));

        // process the nodes to be reparented
        for (final NodeCursor it = reparentedNodes.cursor(); it.ok(); it.next()) {
          final Model graphNode = it.node();
          final Model treeNode = GroupManager.getTreeNode(manager, graphNode);
          final Edge inEdge = treeNode.firstInEdge();

          GroupManager.moveTreeNode(manager, treeNode, nextSource, inEdge,
              manager.hasInnerGraph(graphNode));
        }

        manager.fireStructureEvent(new StructureEvent(manager, (byte) 3,
            GroupManager.getGraphOf(manager, GroupManager.getGraphNode(manager, nextSource)),
            reparentedNodes));
      } else {
        final Model nextSource = GroupManager.getTreeNode(manager, sourceGroup);
        final NodeList reparentedNodes = GroupManager.filterNodes(manager,
            ((NodeList) event.getData()));

        for (final NodeCursor it = reparentedNodes.cursor(); it.ok(); it.next()) {
          final Model graphNode = it.node();
          final Model treeNode = GroupManager.getTreeNode(manager, graphNode);
          final Edge inEdge = treeNode.firstInEdge();

          // In this branch group nodes move like nodes with an inner graph, whereas the ancestor
          // branch passes only the inner-graph check.
          GroupManager.moveTreeNode(manager, treeNode, nextSource, inEdge,
              manager.hasInnerGraph(graphNode) || manager.isGroupNode(graphNode));
        }

        manager.fireStructureEvent(new StructureEvent(manager, (byte) 3, host,
            reparentedNodes));
      }

      break;
    default:
      break;
    }
  }

  private final GroupManager manager;
}
