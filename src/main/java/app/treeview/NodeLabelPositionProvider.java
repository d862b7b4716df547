package app.treeview;

import app.data.AbstractDataProvider;
import app.geom.Point;
import app.graph.Model;
import app.tables.NodeLabel;
import app.tables.NodeRealizer;

/**
 * A data provider to retrieve a standard label's position.
 */
public class NodeLabelPositionProvider extends AbstractDataProvider {
	  /**
	   * The delegate realizer that supplies the data that is returned by
	   * {@link #get(Object)}. 
	   */
	  private final NodeRealizer realizer;
	  
	  /**
	   * A commonly used default instance.
	   */
	  private Point defaultPoint;
	  
	  /**
	   * Creates a new instance with the given realizer as data provider.
	   * @param realizer The node realizer that is to be wrapped.
	   */
	  public NodeLabelPositionProvider(NodeRealizer realizer) {
	    // Shared (0, 0) result for nodes without a label; every such query returns this same
	    // instance.
	    defaultPoint = new Point(0d, 0d);
	    this.realizer = realizer;
	  }
	  
	  /**
	   * Returns the position of the label of the given node, or the default
	   * point if the node has no label.
	   * @see NodeLabelPositionProvider#NodeLabelPositionProvider(NodeRealizer)
	   */
	  public Object get(Object dataHolder) {
	    // The label owner is dereferenced without a check, so it must exist for every queried
	    // node; only the label may be missing.
	    NodeLabel label = realizer.getLabelOwner((Model)dataHolder).getLabel();
	    if (label != null) {
	        return label.getPosition();
	    }
	    return defaultPoint;
	  }
}
