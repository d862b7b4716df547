package app.tables;

/**
 * The label of a node.
 */
public class GroupLabelStyle extends GraphLabel {
}
