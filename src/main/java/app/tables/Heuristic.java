package app.tables;

/**
 * The heuristic part of a connector profile (ProfileRegistry).
 */
public interface Heuristic {
}
