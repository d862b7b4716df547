package app.tables;

/**
 * Marks the package's own construction of a ConnectorModel.
 */
final class ConnectorModelAccess {
}
