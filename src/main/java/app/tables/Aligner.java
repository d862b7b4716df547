package app.tables;

/**
 * The aligner part of a connector profile (ProfileRegistry).
 */
public interface Aligner {
}
