package app.graph;

/**
 * Nodes handed on together, as after a move; its node is the first of them.
 */
public class Container {
  private final NodeList nodes;

  public Container(NodeList nodes) {
    this.nodes = nodes;
  }

  public Cursor cursor() { return new Cursor(nodes.toArray()); }

  public Model getNode() { return nodes.firstNode(); }

  /**
   * Walks nodes: hasNext() while it stands on one, next() gives it without moving, advance() moves on.
   */
  public static class Cursor {
    private final Object[] items;
    private int pos;

    Cursor(Object[] items) {
      this.items = items;
    }

    public boolean hasNext() { return pos < items.length; }

    public Model next() { return (Model) items[pos]; }

    public void advance() { pos++; }
  }
}
