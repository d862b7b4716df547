package app.treeview;

import app.graph.Context;
import app.tables.NodeRealizer;
import app.tables.NodeStyle;

/**
 * A visitor that applies the style provided by the owning
 * {@link GraphTreeSelectionModel} to each visited context.
 */
class StyleApplier implements ElementVisitor {
	  private final GraphTreeSelectionModel owner;

	  StyleApplier(GraphTreeSelectionModel selectionModel) {
	    this.owner = selectionModel;
	  }

	  public void apply(Context context) {
		context.setStyle(GraphTreeSelectionModel.getSynchronizer(owner));  
	    // Realizer contexts get the same synchronizer again through their own setter, which
	    // requires it to be a NodeStyle.
	    if (context instanceof NodeRealizer) {
	    	((NodeRealizer)context).setStyle((NodeStyle) GraphTreeSelectionModel.getSynchronizer(owner));
	    }
	  }
}
