package app.tables;

/**
 * The joiner part of a connector profile (ProfileRegistry).
 */
public interface Joiner {
}
