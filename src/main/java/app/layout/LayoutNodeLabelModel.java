package app.layout;

/**
 * A node label model whose labels a layout places where it likes.
 */
public class LayoutNodeLabelModel implements NodeLabelModel {
}
