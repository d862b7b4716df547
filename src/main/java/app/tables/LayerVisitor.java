/*
 * Callback that applies a group label style to a graph object.
 */
package app.tables;

public abstract interface LayerVisitor
{
  public abstract void applyLayer(GraphObject object, GroupLabelStyle style);
}
