/*
 * Builds a handle view for a viewport position and transform.
 */
package app.tables;

public interface HandleFactory
{
    HandleView createHandle(Viewport viewport, double x, double y, Transform transform);
}
