package app.layout.router;

/**
 * A value attached to a bend, its BEND_KEY entry.
 */
public interface BendInfo
{
   public Object getValue();
}
