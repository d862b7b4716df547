package app.ui;

import java.util.StringTokenizer;

/**
 * Splits a text into words, handing back each of < > = " and every whitespace character as a
 * token of its own, as TagReader needs.
 */
class TokenReader
extends StringTokenizer
{
	TokenReader( final String text )
	{
		super( text, "<>=\" \t\n\r\f", true );
	}
}
