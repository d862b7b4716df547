package app.tables;

/**
 * The spacing part of a connector profile (ProfileRegistry).
 */
public interface Spacing {
}
