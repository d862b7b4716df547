package app.tables;

import app.geom.Bounds;

/**
 * The label of an edge; a {@link GraphEdgeLabelModel} places it along its edge.
 */
public class EdgeLabel extends GraphLabel {
  app.layout.EdgeLabelModel model;
  Element owner;

  public app.layout.EdgeLabelModel getLabelModel() { return model; }

  public void setLabelModel(app.layout.EdgeLabelModel model, Object parameter) {
    this.model = model;
    this.parameter = parameter;
  }

  public Bounds getBounds() {
    if (owner != null && model instanceof GraphEdgeLabelModel) {
      ((GraphEdgeLabelModel) model).place(this);
    }
    return super.getBounds();
  }
}
