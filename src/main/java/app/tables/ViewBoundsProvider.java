/*
 * Size constraints read from the bounds handler in the provider's configuration, if one is set.
 */
package app.tables;

final class ViewBoundsProvider
  implements SizeConstraints
{
  final DataProvider provider;
  
  public ViewBoundsProvider(DataProvider provider)
  {
    this.provider = provider;
  }
  
  public app.geom.Size getMinimumSize()
  {
    BoundsPolicy c;
    // With no handler the minimum is 0 by 0, and the maximum below is Double.MAX_VALUE in both
    // dimensions, so the size has no real bound.
    return (c = provider.config.boundsHandler) != null ? c.getMinimum(provider) : new app.geom.Size(0.0D, 0.0D);
  }
  
  public app.geom.Size getMaximumSize()
  {
    BoundsPolicy c;
    return (c = provider.config.boundsHandler) != null ? c.getMaximum(provider) : new app.geom.Size(Double.MAX_VALUE, Double.MAX_VALUE);
  }
}
