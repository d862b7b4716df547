package app.tables;

/**
 * The terminal part of a connector profile (ProfileRegistry).
 */
public interface Terminal {
}
