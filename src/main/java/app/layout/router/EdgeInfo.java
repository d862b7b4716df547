package app.layout.router;

/**
 * A value attached to an edge, its EDGE_KEY entry.
 */
public interface EdgeInfo
{
   public Object getValue();
}
