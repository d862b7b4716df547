package app.graph;

/**
 * Cursor over a snapshot of elements, so the sequence may change while it is walked.
 */
class ArrayCursor implements NodeCursor, EdgeCursor {
  private final Object[] items;
  private int pos;

  ArrayCursor(Object[] items) {
    this.items = items;
  }

  public boolean ok() { return pos < items.length; }

  public Object current() { return items[pos]; }

  public void next() { pos++; }

  public Model node() { return (Model) items[pos]; }

  public Edge edge() { return (Edge) items[pos]; }

  public boolean isValid() { return ok(); }

  public void advance() { next(); }
}
