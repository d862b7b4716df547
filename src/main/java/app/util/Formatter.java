package app.util;

/**
 * Turns values of a class into text and reads them back.
 */
public interface Formatter
{
	public String formatObject( Object value, Class valueClass );

	public Object parseObject( String text, Class valueClass );
}
