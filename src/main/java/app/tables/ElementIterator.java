/*
 * A NodeCondition that walks the children of the owner's hierarchy root and queues a NodeTask for
 * each child, plus a GroupTask for each child that has children. Tasks already satisfied are
 * removed again at once. The condition holds only once all children have been handled and no group
 * task is left pending.
 */
package app.tables;

import app.graph.Model;
import java.util.Iterator;

final class ElementIterator implements NodeCondition {
   private final Iterator elements;
   private final NodeTraversal owner;

   ElementIterator(NodeTraversal owner) {
      this.owner = owner;
      this.elements = owner.hierarchy.children(NodeTraversal.rootOf(owner));
   }

   public boolean isSatisfied() {
      // stays set across iterations while a group task is still pending
      boolean groupPending = false;
      // Stops as soon as the owner has pending work; a later call resumes from the same iterator
      // position.
      while (this.elements.hasNext() && this.owner.pending.isEmpty()) {
         Model node = (Model)this.elements.next();
         NodeTask nodeTask = new NodeTask(this.owner, node);
         int nodeIndex = this.owner.tasks.size();
         this.owner.tasks.add(nodeTask);
         if (this.owner.hierarchy.hasChildren(node)) {
            GroupTask groupTask = new GroupTask(this.owner, node);
            int groupIndex = this.owner.tasks.size();
            this.owner.tasks.add(groupTask);
            groupPending = true;
            if (groupTask.isSatisfied()) {
               this.owner.tasks.remove(groupIndex);
               groupPending = false;
            }
         }

         // While a group task is unsatisfied, the node tasks of this child and of later children
         // in the same call stay queued; only a satisfied later group task clears the flag.
         if (!groupPending && nodeTask.isSatisfied()) {
            this.owner.tasks.remove(nodeIndex);
         }
      }

      return !this.elements.hasNext() && !groupPending;
   }
}
