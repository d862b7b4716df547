package com.intellij.ide.flow;

/**
 * A process-wide on/off flag read and written by the licence classes.
 */
public class FlowState {
  private static boolean active;

  public static boolean isActive() {
    return active;
  }

  public static void setActive(boolean active) {
    FlowState.active = active;
  }
}
