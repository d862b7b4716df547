/*
 * Holds one value for a bend. The second constructor takes the value out of another BendInfo
 * instead of wrapping it.
 */
package app.layout.router;

import diagram.layout.Bend;

class WrappedValue implements BendInfo
{
   private Object value;
   
   private Bend owner;
   
   WrappedValue( Bend owner, Object value )
   {
      this.value = value;
      this.owner = owner;
   }
   
   WrappedValue( Bend owner, BendInfo value )
   {
      this.value = value.getValue();
      this.owner = owner;
   }
   
   public Object getValue()
   {
      return value;
   }
}
