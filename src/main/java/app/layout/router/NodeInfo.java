package app.layout.router;

/**
 * A value attached to a node, its NODE_DATA_KEY entry.
 */
public interface NodeInfo
{
   public Object getValue();
}
