package app.tables;

/**
 * The ports part of a connector profile (ProfileRegistry).
 */
public interface Ports {
}
