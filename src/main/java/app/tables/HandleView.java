package app.tables;

/**
 * The view of a handle, made by a HandleFactory.
 */
public interface HandleView {
}
