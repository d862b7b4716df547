package app.tables;

import java.util.ArrayList;

import app.graph.Model;
import app.treeview.Listener;

/**
 * Listener that appends each visited model to the supplied list, in visit order.
 */
class ModelCollector implements Listener
{
    private final ArrayList renderOrder;
    private final ModelContainer container;

    /**
     * Construct a collector bound to a container and render list.
     *
     * @param container the model container
     * @param renderOrder the list receiving visited models
     */
    ModelCollector(ModelContainer container, ArrayList renderOrder)
    {
        this.container = container;
        this.renderOrder = renderOrder;
    }

    /**
     * Append a model to the collection when visited.
     *
     * @param subject the visited model
     */
    public void handle(Model subject)
    {
        // No duplicate check; a model visited twice is listed twice.
        renderOrder.add(subject);
    }
}
