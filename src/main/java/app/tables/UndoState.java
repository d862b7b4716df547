package app.tables;

/**
 * The undo state a copy in progress keeps (PendingState); the library keeps no undo history, so
 * there is none to keep.
 */
final class UndoState {
}
