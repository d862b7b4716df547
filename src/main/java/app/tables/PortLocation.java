package app.tables;

/**
 * Where a port sits, as its PortLocationModel stores it.
 */
public interface PortLocation {
  PortLocationModel getLocationModel();
}
