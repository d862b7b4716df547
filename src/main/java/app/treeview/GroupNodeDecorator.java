/*
 * Declares how a group node's bounds and insets are obtained and how it is painted.
 */
package app.treeview;

import app.geom.Insets;
import app.tables.GraphObject;

import java.awt.geom.Rectangle2D;

public interface GroupNodeDecorator {
	public Rectangle2D getBounds(GraphObject node);
	
	public Insets getInsets(GraphObject node); 
	
	public void paintNode(GraphObject node);
}
