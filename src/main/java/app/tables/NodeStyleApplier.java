package app.tables;

/**
 * Gives a node realizer the style its configuration wants.
 */
public interface NodeStyleApplier extends b.f.ia {
  void applyDefaultStyle(GraphObject node);
}
