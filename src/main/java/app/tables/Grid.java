package app.tables;

/**
 * The grid part of a connector profile (ProfileRegistry).
 */
public interface Grid {
}
