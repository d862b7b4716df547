package app.tables;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;

/**
 * Copies the selection of a view's graph to a clipboard, as a graph (GraphTransferable).
 */
public class GraphClipboard {
  private static final DataFlavor GRAPH_FLAVOR = new DataFlavor(CopiedGraph.class, "Graph");
  private final Viewport view;

  public GraphClipboard(Viewport view) {
    this.view = view;
  }

  public void copy(Clipboard clipboard) {
    clipboard.setContents(new GraphTransferable(new CopiedGraph(view.getGraph())), null);
  }

  static DataFlavor getGraphFlavor() { return GRAPH_FLAVOR; }
}
