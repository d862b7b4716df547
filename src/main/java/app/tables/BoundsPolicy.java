package app.tables;

/**
 * The smallest and largest size of a configurable node realizer.
 */
public interface BoundsPolicy {
  app.geom.Size getMinimum(DataProvider realizer);

  app.geom.Size getMaximum(DataProvider realizer);
}
