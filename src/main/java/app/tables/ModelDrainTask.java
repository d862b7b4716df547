/*
 * Feeds listed models into a queue only while its pending list is empty, resuming from a kept
 * index on each check.
 */
package app.tables;

import java.util.ArrayList;

import app.graph.Model;

final class ModelDrainTask implements Task
{
    private final ModelQueue queue;
    private final ArrayList items;
    private int index;

    ModelDrainTask(ModelQueue queue, ArrayList items)
    {
        this.queue = queue;
        this.items = items;
    }

    /**
     * Reports whether model drain is complete.
     *
     * @return true if model drain is complete
     */
    public boolean isSatisfied()
    {
        int size = items.size();
        
        while (index < size && queue.pending.isEmpty())
        {
            queue.enqueue((Model)items.get(index));
            index++;
        }
        
        // True once all items are enqueued; an empty list is satisfied immediately.
        return index > size - 1;
    }
}
