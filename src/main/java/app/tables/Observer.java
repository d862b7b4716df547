package app.tables;

/**
 * Told when a connector takes the profile that holds this observer.
 */
public interface Observer {
  void update(Connector connector);
}
