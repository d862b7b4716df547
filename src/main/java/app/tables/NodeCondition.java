package app.tables;

/**
 * A task of a NodeTraversal.
 */
interface NodeCondition extends Task {
}
