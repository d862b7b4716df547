package app.tables;

/**
 * Places a connector's bend that was moved to (x, y).
 */
public interface BendHandler {
  void moveBend(Connector connector, Handle bend, double x, double y);
}
