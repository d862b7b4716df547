/*
 * Holds an indexed list of layout graphs and forwards every info lookup to a delegate provider.
 */
package app.layout.router;

import diagram.layout.Bend;
import diagram.layout.LayoutGraph;

import java.util.ArrayList;

public class GraphList implements ElementInfoProvider
{
   private ArrayList entries;
   private ElementInfoProvider delegate;
   
   GraphList()
   {
      // Starts empty, with an EmptyInfoProvider as the delegate.
      this(new ArrayList(0),new EmptyInfoProvider());
   }
   
   GraphList(ArrayList entries, ElementInfoProvider delegate)
   {
      this.entries = entries;
      this.delegate = delegate;
   }

   public int size()
   {
      return entries.size();
   }

   public LayoutGraph elementAt(int index)
   {
      try
      {
         return (LayoutGraph) entries.get(index);
      }
      catch ( IndexOutOfBoundsException e)
      {
         // Rethrows with the requested index and the list size in the message. An entry that is
         // not a LayoutGraph fails the cast instead.
         throw new IndexOutOfBoundsException("Index: "+index+", Size: "+entries.size());
      }
   }

   public EdgeInfo getEdgeLayout(app.graph.Edge value)
   {
      return delegate.getEdgeLayout( value );
   }

   public NodeInfo getNodeLayout(app.graph.Model value)
   {
      return delegate.getNodeLayout( value );
   }

   public PortInfo getPortInfo(diagram.layout.Port value)
   {
      return delegate.getPortInfo( value );
   }

   public BendInfo getBendInfo(Bend value)
   {
      return delegate.getBendInfo( value );
   }
}
