package app.tables;

import app.graph.Context;
import app.graph.Model;
import b.util.GraphCopier;

/**
 * A copy of the selected nodes of a realizer graph and of the edges between them, made by a
 * {@link DefaultGraphCopyFactory} that leaves the other nodes out.
 */
final class CopiedGraph extends NodeRealizer {
  CopiedGraph(final NodeRealizer source) {
    new GraphCopier(new DefaultGraphCopyFactory() {
      public Model copyNode(Context graph, Model node) {
        return source.isSelected(node) ? super.copyNode(graph, node) : null;
      }
    }).copy(source, this);
  }
}
