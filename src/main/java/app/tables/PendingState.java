/*
 * Mutable holder for a recorder, an undo state and two flags, all package-visible.
 */
package app.tables;

final class PendingState
{
  RecordingGraphMapper recorder;
  UndoState undoState;
  boolean recording;
  boolean nested;
  
  PendingState(RecordingGraphMapper recorder, UndoState undoState, boolean recording, boolean nested)
  {
    this.recorder = recorder;
    this.undoState = undoState;
    this.recording = recording;
    this.nested = nested;
  }
}
