/*
 * Resumable task that, for a GraphTraversal, walks the edges of one model node and visits each
 * edge that is not skipped and whose target is already marked. It pauses as soon as the
 * traversal's pending collection is not empty, and the next isSatisfied call continues from the
 * same cursor position.
 */
package app.tables;

final class PendingEdgeCheck
  implements Task
{
  private final GraphTraversal owner;
  private final app.graph.Model model;
  private final app.graph.EdgeCursor iterator;
  
  PendingEdgeCheck(GraphTraversal owner, app.graph.Model model)
  {
    this.owner = owner;
    this.model = model;
    // The cursor is created only once, here, so progress survives between isSatisfied calls.
    this.iterator = model.edges();
  }
  
  public boolean isSatisfied()
  {
    boolean flag;
    for (;;)
    {
      if (this.iterator.isValid())
      {
        flag = this.owner.pending.isEmpty();
        if (GraphObject.debug) {
          break;
        }
        if (flag)
        {
          app.graph.Edge edge = this.iterator.edge();
          if ((!edge.isSkipped()) && 
            (this.owner.marked.get(edge.target().index()))) {
            // visit may fill pending; the cursor still advances past this edge, so the next check
            // pauses before the following edge.
            this.owner.visit(edge);
          }
          this.iterator.advance();
          continue;
        }
      }
      flag = this.iterator.isValid();
      break;
    }
    // When the cursor is used up, the node itself is marked and true is returned; a pause returns
    // false and leaves the node unmarked.
    if (!flag) {
      this.owner.marked.set(this.model.index());
    }
    return !this.iterator.isValid();
  }
}
