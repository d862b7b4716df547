package app.tables;

import java.util.Iterator;

/**
 * The order in which a view visits the elements of its graph.
 */
public interface ElementOrder {
  /**
   * The elements of graph whose kinds are in types, from back to front: bits 0x1 node realizers,
   * 0x2 edge realizers, 0x4 bends, 0x8 edge labels, 0x10 node labels, 0x40 ports.
   */
  Iterator createIterator(NodeRealizer graph, int types);
}
