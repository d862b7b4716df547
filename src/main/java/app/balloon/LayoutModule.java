package app.balloon;

import app.graph.NodeCursor;
import app.graph.NodeMap;
import app.layout.Layouter;
import app.tables.NodeRealizer;
import app.ui.OptionHandler;

/**
 * A named layout that a caller starts on a realizer graph. Its options are made on first use; a
 * start configures a layout from them and runs it on the graph, with the graph's node selection
 * marked under Layouter.SELECTED_NODES_KEY. A module that is not enabled does not start.
 */
public abstract class LayoutModule {
  private final String name;
  private boolean enabled;
  private OptionHandler options;
  private NodeRealizer graph;

  protected LayoutModule(String name) {
    this.name = name;
  }

  public String getModuleName() { return name; }

  public void setEnabled(boolean enabled) { this.enabled = enabled; }

  public OptionHandler getOptionHandler() {
    if (options == null) {
      options = createDefaultOptions();
    }
    return options;
  }

  protected abstract OptionHandler createDefaultOptions();

  /** Configures a layout from the options and launches it. */
  protected abstract void applyConfiguration();

  /** The graph being laid out, during a start. */
  protected NodeRealizer getGraph() { return graph; }

  protected void launchLayouter(Layouter layouter) {
    layouter.doLayout(graph);
  }

  public void start(NodeRealizer graph) {
    if (!enabled) {
      return;
    }
    NodeMap selection = new NodeMap();
    for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
      selection.setBool(c.node(), graph.getRealizer(c.node()).isSelected());
    }
    this.graph = graph;
    graph.addDataProvider(Layouter.SELECTED_NODES_KEY, selection);
    try {
      applyConfiguration();
    } finally {
      graph.removeDataProvider(Layouter.SELECTED_NODES_KEY);
      this.graph = null;
    }
  }
}
