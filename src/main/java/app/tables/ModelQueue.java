package app.tables;

import java.util.ArrayList;

import app.graph.Model;

/**
 * Hands out models one at a time; its drain tasks feed it their lists while nothing is pending.
 */
class ModelQueue {
  final ArrayList pending = new ArrayList();
  private final ArrayList tasks = new ArrayList();

  void enqueue(Model model) { pending.add(model); }

  void drain(ArrayList models) { tasks.add(new ModelDrainTask(this, models)); }

  /** The next model, or null once every list is drained. */
  Model poll() {
    while (pending.isEmpty() && !tasks.isEmpty()) {
      if (((Task) tasks.get(0)).isSatisfied()) {
        tasks.remove(0);
      }
    }
    return pending.isEmpty() ? null : (Model) pending.remove(0);
  }
}
