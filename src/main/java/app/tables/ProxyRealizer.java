package app.tables;

import app.geom.Point;

/**
 * A node realizer that stands for another, its delegate.
 */
public class ProxyRealizer extends GraphObject {
  private GraphObject delegate;

  public ProxyRealizer() {
  }

  /** A proxy made from a proxy stands for the same delegate. */
  public ProxyRealizer(GraphObject realizer) {
    delegate = realizer instanceof ProxyRealizer ? ((ProxyRealizer) realizer).delegate : realizer;
  }

  public GraphObject getDelegate() { return delegate; }

  /** Where the delegate's label stands; the origin without one. */
  public Point getPosition() {
    NodeLabel label = delegate != null ? delegate.getNodeLabel() : null;
    return label != null ? label.getPosition() : Point.ORIGIN;
  }
}
