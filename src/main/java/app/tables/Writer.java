package app.tables;

/**
 * The writer part of a connector profile (ProfileRegistry).
 */
public interface Writer {
}
