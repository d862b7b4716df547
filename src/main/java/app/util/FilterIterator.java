/*
 * Wraps an iterator and yields only the elements the predicate accepts, looking one element ahead
 * of the caller.
 */
package app.util;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

/**
 * The elements of an iterator that a filter accepts.
 */
public class FilterIterator implements Iterator {
  private final Iterator it;
  private final Predicate filter;
  private Object next;
  /**
   * True while next holds an accepted element not yet handed out; hasNext sets it and next clears
   * it.
   */
  private boolean ready;

  public FilterIterator(Iterator it, Predicate filter) {
    this.it = it;
    this.filter = filter;
  }

  public boolean hasNext() {
    // Skips rejected elements; calling hasNext twice before next does not advance the source.
    while (!ready && it.hasNext()) {
      next = it.next();
      ready = filter.test(next);
    }
    return ready;
  }

  public Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    ready = false;
    return next;
  }
}
