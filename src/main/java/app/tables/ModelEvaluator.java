package app.tables;

import app.graph.Context;
import app.graph.DataProvider;
import app.graph.EdgeMap;
import app.graph.Model;
import app.graph.NodeMap;
import b.util.GraphCopier;

/**
 * Copies between its graph and copies of it through a RecordingGraphMapper, which keeps on each
 * copy, as data providers, the forward (graph to copy) and backward (copy to graph) node and edge
 * maps; a copy of a copy maps to the graph's own elements. Its tools find a node of the graph in a
 * copy.
 */
class ModelEvaluator {
  private static final Object NODE_FORWARD = "ModelEvaluator.nodeForward";
  private static final Object NODE_BACKWARD = "ModelEvaluator.nodeBackward";
  private static final Object EDGE_FORWARD = "ModelEvaluator.edgeForward";
  private static final Object EDGE_BACKWARD = "ModelEvaluator.edgeBackward";

  private final Context graph;
  /** The copy in progress, or null. */
  private PendingState state;

  ModelEvaluator(Context graph) {
    this.graph = graph;
  }

  /** Copies the source into the target, recording the maps. */
  void copy(Context source, Context target) {
    PendingState outer = state;
    state = new PendingState(new RecordingGraphMapper(this, null), null, true, outer != null);
    new GraphCopier(state.recorder).copy(source, target);
    state = outer;
  }

  static Context getGraph(ModelEvaluator evaluator) { return evaluator.graph; }

  /** The models that tools evaluate are the graph's. */
  static Context getInput(ModelEvaluator evaluator) { return evaluator.graph; }

  /** The node of the context that stands for the model of the input. */
  static Object evaluate(ModelEvaluator evaluator, Context input, Model model, Context context) {
    return context == input ? model : getDataMap(evaluator, context, NODE_FORWARD).get(model);
  }

  /** The map under the key on the graph, made on first use. */
  static DataProvider getDataMap(ModelEvaluator evaluator, Context graph, Object key) {
    DataProvider map = graph.getDataProvider(key);
    if (map == null) {
      map = key == NODE_FORWARD || key == NODE_BACKWARD ? (DataProvider) new NodeMap() : new EdgeMap();
      graph.addDataProvider(key, map);
    }
    return map;
  }

  static Object nodeForwardKey() { return NODE_FORWARD; }

  static Object nodeBackwardKey() { return NODE_BACKWARD; }

  static Object edgeForwardKey() { return EDGE_FORWARD; }

  static Object edgeBackwardKey() { return EDGE_BACKWARD; }
}
