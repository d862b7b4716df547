package app.tables;

/**
 * The distance part of a connector profile (ProfileRegistry).
 */
public interface Distance {
}
