/*
 * Combines a value with two nodes into a single result object.
 */
package app.tables;

public abstract interface ValueCombiner
{
  public abstract Object combine(Node first, Object value, Node second);
}
