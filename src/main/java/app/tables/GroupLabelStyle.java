package app.tables;

/**
 * The label of a node.
 */
public class GroupLabelStyle extends GraphLabel {
  Object model;
  GraphObject owner;
  boolean inactive;

  /** A {@link PortLabelModel} puts the label at one of its owner's ports. */
  public Object getLabelModel() { return model; }

  public GraphObject getOwner() { return owner; }

  public boolean isInactive() { return inactive; }
}
