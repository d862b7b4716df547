package app.treeview;

import app.data.AbstractDataProvider;
import app.geom.Insets;
import app.graph.Model;

class NodeInsetsProvider extends AbstractDataProvider {

  /**
   * The model that provides inset data that is encapsulated into this data
   * provider.
   * @see #get(Object)
   */
  private final GroupInsetsModel model;
  /**
   * A commonly used default instances of {@link Insets}.
   */
  private final Insets defaultInsets;

  /**
   * A data provider that supplies inset values to a given
   * {@link GroupInsetsModel}.
   *
   * @param model The model that provides inset data that is encapsulated into
   * this data provider.
   * @see #get(Object)
   * @see GroupInsetsModel
   */
  NodeInsetsProvider(GroupInsetsModel model) {
    this.model = model;
    // This one instance is returned for every node without its own insets, so callers must not
    // modify it.
    defaultInsets = new Insets(15.0d, 15.0d, 15.0d, 15.0d);
  }

  /**
   * Returns the data that is supplied by the {@link GroupInsetsModel} that
   * was provided to the constructor. If there is no node insets data for the
   * given node, i.e,
   * <code>{@link GroupInsetsModel#getNodeInsets( Object, Model )} == null</code>,
   * then the default insets are returned instead.
   *
   * @param dataHolder The node for which the data is queried.
   * @see GroupInsetsModel#getNodeInsets( Object, Model )
   */
  public Object get(Object dataHolder) {
    // The data holder must be a Model, and the insets model's own source is passed back to it.
    Insets nodeInsets = model.getNodeInsets(GroupInsetsModel.getSource(model), (Model)dataHolder);
    return nodeInsets == null ? this.defaultInsets : nodeInsets;
  }
}
