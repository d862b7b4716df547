package app.treeview;

import app.graph.Context;
import app.tables.NodeRealizer;

/**
 * A visitor that detaches the synchronizer of the owning
 * {@link GraphTreeSelectionModel} from each visited context.
 */
class StyleApplier implements ElementVisitor {
	  private final GraphTreeSelectionModel owner;

	  StyleApplier(GraphTreeSelectionModel selectionModel) {
	    this.owner = selectionModel;
	  }

	  public void visit(Context context) {
		context.removeGraphListener(GraphTreeSelectionModel.getSynchronizer(owner));  
	    // Realizer contexts also drop it as selection listener, which
	    // requires it to be a NodeStyle.
	    if (context instanceof NodeRealizer) {
	    	((NodeRealizer)context).removeSelectionListener(GraphTreeSelectionModel.getSynchronizer(owner));
	    }
	  }
}
