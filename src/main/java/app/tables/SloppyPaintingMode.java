/*
 * Object whose only behaviour is returning a fixed descriptive string.
 */
package app.tables;

final class SloppyPaintingMode
{
  public String toString()
  {
    return "sloppy rect painting off";
  }
}
