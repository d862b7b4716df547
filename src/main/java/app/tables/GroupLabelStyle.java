package app.tables;

/**
 * The label of a node.
 */
public class GroupLabelStyle extends GraphLabel {
  app.layout.NodeLabelModel model;
  GraphObject owner;
  boolean inactive;

  /** A {@link PortLabelModel} puts the label at one of its owner's ports. */
  public app.layout.NodeLabelModel getLabelModel() { return model; }

  public void setLabelModel(app.layout.NodeLabelModel model, Object parameter) {
    this.model = model;
    this.parameter = parameter;
  }

  public GraphObject getOwner() { return owner; }

  public boolean isInactive() { return inactive; }
}
