package app.tables;

/**
 * A bend or handle of an edge realizer: a point its path passes through or is shaped by.
 */
public class Handle {
  final Element owner;
  double x;
  double y;
  boolean selected;

  public Handle(Element owner, double x, double y) {
    this.owner = owner;
    this.x = x;
    this.y = y;
  }

  public double getX() { return x; }

  public double getY() { return y; }

  public void setSelected(boolean selected) { this.selected = selected; }

  /** A handle is active while its realizer draws an edge of a graph. */
  public boolean isActive() {
    return owner != null && owner.edge != null && owner.edge.getGraph() != null;
  }

  /** Moves the handle to (x, y), then tells its realizer (Element.moveHandle). */
  public void moveTo(double x, double y) {
    this.x = x;
    this.y = y;
    owner.moveHandle(this, x, y);
  }
}
