package app.tables;

import b.f.*;

/**
 * A named configuration of a configurable node realizer: one component of each type, or null
 * (see {@link NodeRealizerRegistry}).
 */
public class RealizerConfig {
  final String name;
  fX painter;
  ia styleApplier;
  kP boundsHandler;
  iU intersectionTest;
  jd hitTester;
  ff containsTest;
  bS hotSpotPainter;
  ek hotSpotHitTest;
  da labelHandler;
  iv layerVisitor;
  bC portProvider;
  public b.f.a.c groupUpdater;
  dT sizeConstraintProvider;
  jx handleProvider;
  ai mouseInputProvider;
  kD userDataHandler;
  fO unionRectCalculator;

  RealizerConfig(String name) {
    this.name = name;
  }
}
