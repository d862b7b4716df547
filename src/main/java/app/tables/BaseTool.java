package app.tables;

import app.graph.Context;

/**
 * A tool of a ModelEvaluator: computes a value in a graph.
 */
abstract class BaseTool {
  BaseTool(ModelEvaluator evaluator) {
  }

  abstract Object compute(Context context);
}
