package app.tables;

/**
 * Places a node label of a realizer graph by its node; the parameter is the offset of the label's
 * centre from the node's, none by default.
 */
public class GraphNodeLabelModel implements app.layout.NodeLabelModel {
  public Object getDefaultParameter() { return app.geom.Point.ORIGIN; }

  /** Centres label at its parameter's offset from its owner's centre. */
  void place(GroupLabelStyle label) {
    GraphObject o = label.owner;
    app.geom.Point offset = (app.geom.Point) label.parameter;
    label.x = o.x + (o.width - label.width) / 2 + offset.x;
    label.y = o.y + (o.height - label.height) / 2 + offset.y;
  }
}
