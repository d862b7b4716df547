/*
 * View component over a viewport, passing false as the superclass's second argument.
 */
package app.tables;

public class PlainGraphView
  extends ViewComponent
{
  public PlainGraphView(Viewport view)
  {
    super(view, false);
  }
}
