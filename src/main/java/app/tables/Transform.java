package app.tables;

/**
 * Maps between world and view coordinates for a HandleFactory.
 */
public interface Transform {
}
