/*
 * Clipboard wrapper that offers a copied graph under exactly one flavor, the one that
 * GraphClipboard defines.
 */
package app.tables;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

final class GraphTransferable
  implements Transferable
{
  private CopiedGraph payload;
  
  GraphTransferable(CopiedGraph payload)
  {
    this.payload = payload;
  }
  
  public DataFlavor[] getTransferDataFlavors()
  {
    // A new one-element array is built on each call.
    return new DataFlavor[] { GraphClipboard.getGraphFlavor() };
  }
  
  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    return GraphClipboard.getGraphFlavor().equals(flavor);
  }
  
  public Object getTransferData(DataFlavor flavor)
    throws UnsupportedFlavorException, IOException
  {
    // Data is returned for any flavor equal to GraphClipboard's; any other flavor throws.
    if (isDataFlavorSupported(flavor)) {
      // The stored payload reference itself is returned, so repeated requests get the same
      // CopiedGraph object.
      return payload;
    }
    throw new UnsupportedFlavorException(flavor);
  }
}
