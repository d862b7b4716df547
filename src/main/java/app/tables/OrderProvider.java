package app.tables;

/**
 * A view's renderer that gives the order of its elements at and above the view's zoom threshold
 * (detailed) and below it (sketch).
 */
public interface OrderProvider {
  ElementOrder getDetailedOrder();

  ElementOrder getSketchOrder();
}
