package app.tables;

/**
 * Places a node label of a realizer graph by its node; the parameter is the offset of the label's
 * centre from the node's, none by default.
 */
public class GraphNodeLabelModel implements app.layout.NodeLabelModel {
  public Object getDefaultParameter() { return app.geom.Point.ORIGIN; }
}
