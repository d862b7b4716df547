/*
 * Tests that EdgeReversalEdit clears and restores an edge's actual source on undo and redo. Its
 * boolean flag decides which of the two operations clears it.
 */
package app.tables;

import static org.junit.Assert.assertSame;

import app.graph.Edge;
import app.graph.Model;
import app.treeview.GroupManager;

import org.junit.Test;

public class EdgeReversalEditTest {
  @Test
  public void undoAndRedoClearAndRestoreTheActualEndsByTheFlag() {
    NodeRealizer graph = new NodeRealizer();
    GroupManager manager = new GroupManager(graph);
    Model group = graph.createNode();
    Model outside = graph.createNode();
    manager.convertToGroupNode(group);
    Model child = manager.getInnerGraph(group).createNode();
    Edge edge = graph.createEdge(group, outside);
    // The edge runs from the group node, but its actual source is child.
    manager.setEndpoints(edge, child, outside);

    // With false, undo falls back to the group as source and redo restores child.
    EdgeReversalEdit edit = new EdgeReversalEdit(graph, edge, false, manager);
    edit.undo();
    assertSame(group, manager.getSourceNode(edge));
    edit.redo();
    assertSame(child, manager.getSourceNode(edge));

    // With true, the roles swap: redo clears the actual source and undo restores it.
    edit = new EdgeReversalEdit(graph, edge, true, manager);
    edit.redo();
    assertSame(group, manager.getSourceNode(edge));
    edit.undo();
    assertSame(child, manager.getSourceNode(edge));
  }
}
