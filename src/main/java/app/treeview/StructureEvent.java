package app.treeview;

import app.graph.Container;
import app.graph.Context;
import app.graph.NodeList;

/**
 * A structure event of a group manager; listed nodes are handed on as a {@link Container}.
 */
class StructureEvent extends GraphChangeEvent {
  StructureEvent(GroupManager manager, byte type, Context graph, Object data) {
    super(manager, type, graph, data instanceof NodeList ? new Container((NodeList) data) : data);
  }
}
