/*
 * Traversal visitor that puts every visited node, and the target of every entered edge, into a
 * collection the caller supplies; startTraversal and enterEdge always return true.
 */
package app.tables;

import java.util.Collection;

class CollectingVisitor
  implements TraversalVisitor
{
  private final Collection collected;
  
  CollectingVisitor(Collection collected)
  {
    this.collected = collected;
  }
  
  public void endTraversal(int visits) {}
  
  public boolean startTraversal(int visits)
  {
    return true;
  }
  
  public void leaveEdge(app.graph.Model v, app.graph.Edge e, app.graph.Model t, int visits) {}
  
  public boolean enterEdge(app.graph.Model v, app.graph.Edge e, app.graph.Model t, int visits)
  {
    // A target reached by several edges is added once per edge unless the collection rejects
    // duplicates.
    this.collected.add(t);
    return true;
  }
  
  public void visitNode(app.graph.Model v)
  {
    this.collected.add(v);
  }
}
