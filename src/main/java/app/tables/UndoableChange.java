package app.tables;

/**
 * An edit of a realizer graph that can be undone and redone.
 */
abstract class UndoableChange {
  public abstract void undo();

  public abstract void redo();
}
