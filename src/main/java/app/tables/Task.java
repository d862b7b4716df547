/*
 * Unit of work that is checked through isSatisfied.
 */
package app.tables;

abstract interface Task
{
  public abstract boolean isSatisfied();
}
