package app.tables;

/**
 * Leaves a moved bend where it was put.
 */
public class SimpleBendHandler implements BendHandler {
  public void moveBend(Connector connector, Handle bend, double x, double y) {
    bend.x = x;
    bend.y = y;
    connector.refresh();
  }
}
