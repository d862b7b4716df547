package app.tables;

/**
 * Marks the package's own construction of a ViewDelegate.
 */
final class PaintDelegateAccess {
}
