package app.tables;

/**
 * The label of an edge.
 */
public class EdgeLabel extends GraphLabel {
  app.layout.EdgeLabelModel model;

  public app.layout.EdgeLabelModel getLabelModel() { return model; }

  public void setLabelModel(app.layout.EdgeLabelModel model, Object parameter) {
    this.model = model;
    this.parameter = parameter;
  }
}
