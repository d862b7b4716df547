package app.layout.router;

import diagram.layout.Port;

/**
 * PortInfo holding a value for a port. The PortInfo constructor keeps only the other info's value.
 */
class DefaultPortInfo implements PortInfo
{
   private Object value;

   DefaultPortInfo( Port owner, Object value )
   {
      this.value = value;
   }

   DefaultPortInfo( Port owner, PortInfo value )
   {
      this.value = value.getValue();
   }

   public Object getValue()
   {
      return value;
   }
}
