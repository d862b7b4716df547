/*
 * Gives read access to the value recorded for a port.
 */
package app.layout.router;

public interface PortInfo
{
   public Object getValue();
   
}
