/*
 * Turns graph change events into javax.swing TreeModelEvents for a GroupTreeModel and sends them
 * to that model's listeners. onGraphChange takes tree paths from the model's hierarchy and child
 * indices from GroupTreeModel helpers. When the model is sorted, it reports a type 2 or 4 change
 * as a removal followed by an insertion. Each node of a type 3 or 8 container is reported that way
 * in every case. Type 10 and type 11 events bracket a batch: while suspendCount is above zero,
 * events go into pendingEvents instead of being fired. When the outermost batch ends, the queue is
 * replayed or folded into one structure change, then cleared, and the model is refreshed.
 */
package app.treeview;

import app.graph.Container;
import app.graph.Context;
import app.graph.Container.Cursor;
import app.graph.Model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

class GroupTreeModelListener implements GraphChangeListener {
    private final GroupTreeModel model;
    /**
     * Deferred events in arrival order; the list is only emptied when the outermost batch ends.
     */
    private List pendingEvents;
    /**
     * Nesting depth of open batches. Each type 10 event adds one and each type 11 event subtracts
     * one, so nested batches flush only once.
     */
    private int suspendCount;

    private GroupTreeModelListener(GroupTreeModel groupTreeModel){
        super();
        this.model = groupTreeModel;
        this.pendingEvents = new ArrayList();
    }

    GroupTreeModelListener(GroupTreeModel groupTreeModel, ToStringComparator unused) {
        this(groupTreeModel);
    }

    /**
     * Dispatches on the event type and ignores types not listed. Each case builds one-child
     * TreeModelEvents, and the suspendCount test decides between firing now and queueing.
     */
    public void onGraphChange(GraphChangeEvent graphChangeEvent){
        switch (graphChangeEvent.getType()) {
            case 0: {
                // Type 0 is reported as an insertion, at the index returned by insertedIndexOf.
                Model node = (Model) graphChangeEvent.getSubject();
                Object[] path = this.model.hierarchy.pathOf(node);
                int[] indices = new int[1];
                Object[] children = new Object[1];
                indices[0] = GroupTreeModel.insertedIndexOf(this.model, node);
                children[0] = node;
                TreeModelEvent treeModelEvent = new TreeModelEvent(this, path, indices, children);
                if (this.suspendCount == 0) {
                    this.fireNodesInserted(treeModelEvent);
                    return;
                }
                // 1 marks a queued insertion
                this.pendingEvents.add(new PendingEvent(treeModelEvent, (byte) 1));
                return;
            }
            case 1: {
                // Type 1 is reported as a removal, at the index returned by indexOf.
                Model node = (Model) graphChangeEvent.getSubject();
                Object[] path = this.model.hierarchy.pathOf(node);
                int[] indices = new int[1];
                Object[] children = new Object[1];
                children[0] = node;
                indices[0] = GroupTreeModel.indexOf(this.model, node);
                // The node's entry in model.collapsed is dropped right away, even when the removal
                // event itself is only queued.
                this.model.collapsed.remove(node);
                TreeModelEvent treeModelEvent = new TreeModelEvent(this, path, indices, children);
                if (this.suspendCount == 0) {
                    this.fireNodesRemoved(treeModelEvent);
                    return;
                }
                // 0 marks a queued removal
                this.pendingEvents.add(new PendingEvent(treeModelEvent, (byte) 0));
                return;
            }
            // Type 4 only matters when sorted. It then runs the type 2 code, which always
            // takes the remove-and-reinsert path because isSorted is true.
            case 4:
                if (!GroupTreeModel.isSorted(this.model)) {
                    return;
                }
                // falls through
            case 2: {
                Model node = (Model) graphChangeEvent.getSubject();
                Object[] path = this.model.hierarchy.pathOf(node);
                int[] indices = new int[1];
                Object[] children = new Object[1];
                if (!GroupTreeModel.isSorted(this.model)) {
                    // Unsorted, a change is reported in place, at the node's collapsed
                    // index.
                    indices[0] = GroupTreeModel.collapsedIndexOf(this.model, node);
                    children[0] = node;
                    TreeModelEvent treeModelEvent = new TreeModelEvent(this, path, indices, children);
                    if (this.suspendCount == 0) {
                        this.fireNodesChanged(treeModelEvent);
                        return;
                    }
                    // 2 marks a queued change
                    this.pendingEvents.add(new PendingEvent(treeModelEvent, (byte) 2));
                    return;
                }
                // while sorted, the node is reported as removed and inserted again
                this.model.updateNode(node);
                indices[0] = GroupTreeModel.indexOf(this.model, node);
                children[0] = node;
                TreeModelEvent treeModelEvent = new TreeModelEvent(this, path, indices, children);
                if (this.suspendCount == 0) {
                    this.fireNodesRemoved(treeModelEvent);
                } else {
                    this.pendingEvents.add(new PendingEvent(treeModelEvent, (byte) 0));
                }
                int[] insertedIndices = new int[1];
                Object[] insertedChildren = new Object[1];
                insertedIndices[0] = GroupTreeModel.insertedIndexOf(this.model, node);
                insertedChildren[0] = node;
                TreeModelEvent insertedEvent = new TreeModelEvent(this, path, insertedIndices, insertedChildren);
                if (this.suspendCount == 0) {
                    this.fireNodesInserted(insertedEvent);
                    // refresh is called here only on immediate firing; while a batch is open, the
                    // refresh happens once, when the batch ends.
                    this.model.refresh();
                    return;
                }
                this.pendingEvents.add(new PendingEvent(insertedEvent, (byte) 1));
                return;
            }
            case 3:
            case 8: {
                // Types 3 and 8 carry a Container. Its nodes are reported as removed under the
                // path of the event's scope, then as inserted under the path of the container's
                // node.
                Container container = (Container) graphChangeEvent.getSubject();
                Object[] path = this.model.hierarchy.pathOf(graphChangeEvent.getScope(), true);
                Cursor cursor = container.cursor();
                // the nodes are first removed from their old parent ...
                while (cursor.hasNext()) {
                    Model node = cursor.next();
                    this.model.updateNode(node);
                    int[] indices = {GroupTreeModel.indexOf(this.model, node)};
                    Object[] children = {node};
                    TreeModelEvent treeModelEvent = new TreeModelEvent(this, path, indices, children);
                    if (this.suspendCount == 0) {
                        this.fireNodesRemoved(treeModelEvent);
                    } else {
                        this.pendingEvents.add(new PendingEvent(treeModelEvent, (byte) 0));
                    }
                    cursor.advance();
                }
                // ... and then inserted below the container's node
                path = this.model.hierarchy.pathOf(container.getNode());
                // container.cursor() is called again for the second pass rather than reusing the
                // cursor from the removal loop.
                cursor = container.cursor();
                while (cursor.hasNext()) {
                    Model node = cursor.next();
                    int[] indices = {GroupTreeModel.insertedIndexOf(this.model, node)};
                    Object[] children = {node};
                    TreeModelEvent treeModelEvent = new TreeModelEvent(this, path, indices, children);
                    if (this.suspendCount == 0) {
                        this.fireNodesInserted(treeModelEvent);
                        this.model.refresh();
                    } else {
                        this.pendingEvents.add(new PendingEvent(treeModelEvent, (byte) 1));
                    }
                    // A group node also gets its whole content reported as inserted, recursively,
                    // before the loop moves on.
                    if (this.model.hierarchy.isGroupNode(node)) {
                        this.fireSubtreeInserted(node);
                    }
                    cursor.advance();
                }
                return;
            }
            case 10: {
                // a batch starts; events are queued until it ends
                ++this.suspendCount;
                return;
            }
            case 11: {
                // Inner batch ends only lower the count; only the end that brings it back to zero
                // flushes the queue.
                --this.suspendCount;
                if (this.suspendCount != 0) return;
                // Two or more queued events are merged into one structure change, while zero or
                // one queued event is replayed as is. For example, three queued insertions become
                // a single treeStructureChanged event, but one queued removal is fired as that
                // removal.
                if (this.pendingEvents.size() > 1) {
                    // Above 500 queued events, no common context is searched, and the whole tree
                    // below the root is reported as changed.
                    if (this.pendingEvents.size() > 500) {
                        this.fireStructureChanged(new TreeModelEvent(this, new Object[]{this.model.getRoot()}));
                    } else {
                        // report one structure change below the common context of all queued events
                        Context context = null;
                        int i = 0;
                        int count = this.pendingEvents.size();
                        while (i < count) {
                            Object lastComponent = ((PendingEvent) this.pendingEvents.get(i)).event.getTreePath().getLastPathComponent();
                            // Any event whose path does not end in a Model makes the root context
                            // the result and stops the scan.
                            if (!(lastComponent instanceof Model)) {
                                context = this.model.hierarchy.rootContext();
                                break;
                            }
                            Context nodeContext = ((Model) lastComponent).getContext();
                            // The first non-null context starts the result, null contexts are
                            // skipped, and merge folds each later context into it.
                            if (context == null) {
                                context = nodeContext;
                            } else if (nodeContext != null) {
                                context = this.model.hierarchy.merge(context, nodeContext);
                            }
                            ++i;
                        }
                        if (context != null) {
                            Object[] path = this.model.hierarchy.pathOf(context);
                            TreePath treePath = new TreePath(path);
                            this.fireStructureChanged(new TreeModelEvent(this, treePath));
                        } else {
                            // If no queued event yielded a context, the structure change is
                            // reported at the root.
                            this.fireStructureChanged(new TreeModelEvent(this, new Object[]{this.model.getRoot()}));
                        }
                    }
                } else {
                    int i = 0;
                    int count = this.pendingEvents.size();
                    while (i < count) {
                        ((PendingEvent) this.pendingEvents.get(i)).fire(this.model.listeners);
                        ++i;
                    }
                }
                // After either branch the queue is cleared and the model refreshed, even if
                // nothing was queued.
                this.pendingEvents.clear();
                this.model.refresh();
                return;
            }
            default:
                return;
        }
    }

    /**
     * Reports every node inside a group's context as inserted, depth first. Each child is fired or
     * queued at its collapsedIndexOf under the context's path, and a group child is recursed into
     * before its next sibling.
     */
    private void fireSubtreeInserted(Model graphModel){
        Context context = this.model.hierarchy.getGroupContext(graphModel);
        Object[] path = this.model.hierarchy.pathOf(context);
        int[] indices = new int[1];
        Object[] children = new Object[1];
        Cursor cursor = context.cursor();
        while (cursor.hasNext()) {
            Model child = cursor.next();
            indices[0] = GroupTreeModel.collapsedIndexOf(this.model, child);
            children[0] = child;
            TreeModelEvent treeModelEvent = new TreeModelEvent(this, path, indices, children);
            if (this.suspendCount == 0) {
                this.fireNodesInserted(treeModelEvent);
            } else {
                this.pendingEvents.add(new PendingEvent(treeModelEvent, (byte) 1));
            }
            if (this.model.hierarchy.isGroupNode(child)) {
                this.fireSubtreeInserted(child);
            }
            cursor.advance();
        }
    }

    /**
     * Iterates over a snapshot array of model.listeners, so a listener added or removed during
     * dispatch does not change the current round. A null or empty list fires nothing.
     */
    private void fireNodesInserted(TreeModelEvent treeModelEvent){
        if (this.model.listeners != null && !this.model.listeners.isEmpty()) {
            TreeModelListener[] listeners = new TreeModelListener[this.model.listeners.size()];
            this.model.listeners.toArray(listeners);
            for (int i = 0; i < listeners.length; ++i) {
                listeners[i].treeNodesInserted(treeModelEvent);
            }
        }
    }

    /**
     * Same snapshot dispatch as fireNodesInserted, calling treeNodesChanged on each listener.
     */
    private void fireNodesChanged(TreeModelEvent treeModelEvent){
        if (this.model.listeners != null && !this.model.listeners.isEmpty()) {
            TreeModelListener[] listeners = new TreeModelListener[this.model.listeners.size()];
            this.model.listeners.toArray(listeners);
            for (int i = 0; i < listeners.length; ++i) {
                listeners[i].treeNodesChanged(treeModelEvent);
            }
        }
    }

    /**
     * Same snapshot dispatch, calling treeStructureChanged on each listener.
     */
    private void fireStructureChanged(TreeModelEvent treeModelEvent){
        if (this.model.listeners != null && !this.model.listeners.isEmpty()) {
            TreeModelListener[] listeners = new TreeModelListener[this.model.listeners.size()];
            this.model.listeners.toArray(listeners);
            for (int i = 0; i < listeners.length; ++i) {
                listeners[i].treeStructureChanged(treeModelEvent);
            }
        }
    }

    /**
     * Same snapshot dispatch, calling treeNodesRemoved on each listener.
     */
    private void fireNodesRemoved(TreeModelEvent treeModelEvent){
        if (this.model.listeners != null && !this.model.listeners.isEmpty()) {
            TreeModelListener[] listeners = new TreeModelListener[this.model.listeners.size()];
            this.model.listeners.toArray(listeners);
            for (int i = 0; i < listeners.length; ++i) {
                listeners[i].treeNodesRemoved(treeModelEvent);
            }
        }
    }
}
