package app.layout;

/**
 * An edge label model whose labels a layout places where it likes.
 */
public class LayoutEdgeLabelModel implements EdgeLabelModel {
}
