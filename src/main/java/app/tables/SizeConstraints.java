package app.tables;

/**
 * The smallest and largest size a node may take.
 */
public interface SizeConstraints {
  app.geom.Size getMinimumSize();

  app.geom.Size getMaximumSize();
}
