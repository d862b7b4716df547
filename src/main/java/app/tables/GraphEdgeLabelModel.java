package app.tables;

/**
 * Places an edge label along its edge of a realizer graph; the parameter is the share of the way
 * from the source, the middle by default.
 */
public class GraphEdgeLabelModel implements app.layout.EdgeLabelModel {
  public Object getDefaultParameter() { return Double.valueOf(0.5); }
}
