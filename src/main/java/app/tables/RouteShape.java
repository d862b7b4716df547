package app.tables;

/**
 * The route shape part of a connector profile (ProfileRegistry).
 */
public interface RouteShape {
}
