/*
 * Token whose only behaviour is returning the tag it was built with.
 */
package app.tables;

final class NamedToken
{
  private final String text;
  
  NamedToken(String tag)
  {
    text = tag;
  }
  
  public String toString()
  {
    return text;
  }
}
