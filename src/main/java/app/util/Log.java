package app.util;

/**
 * Prints a message to System.err when its level is at most the current level, which starts at 0.
 */
public class Log
{
	public static int level;

	public static void log( final int msgLevel, final String msg )
	{
		if( msgLevel <= level ) {
			System.err.println( msg );
		}
	}
}
