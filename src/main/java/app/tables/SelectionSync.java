/*
 * Listener that moves a SelectionSupport's selection data provider from the old graph to the
 * current graph of the owner's view when that view's graph changes.
 */
package app.tables;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class SelectionSync
  implements PropertyChangeListener
{
  private final SelectionSupport owner;
  
  SelectionSync(SelectionSupport owner)
  {
    this.owner = owner;
  }
  
  public void propertyChange(PropertyChangeEvent ev)
  {
    app.graph.Context oldGraph = (app.graph.Context)ev.getOldValue();
    // The key is removed from the old graph only if the provider registered under it is this
    // owner's own, so a different provider under the same key stays in place.
    if ((oldGraph != null) && (oldGraph.getDataProvider(SelectionSupport.SELECTION_KEY) == SelectionSupport.getProvider(this.owner))) {
      oldGraph.removeDataProvider(SelectionSupport.SELECTION_KEY);
    }
    // The provider is added only if findProvider finds none on the current graph, which avoids
    // registering it twice.
    if (SelectionSupport.findProvider(this.owner.view.getGraph()) == null) {
      this.owner.view.getGraph().addDataProvider(SelectionSupport.SELECTION_KEY, SelectionSupport.getProvider(this.owner));
    }
  }
}
