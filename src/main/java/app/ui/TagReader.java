package app.ui;

import app.tables.InternedBits;
import app.util.Log;

import java.util.Properties;

/**
 * Scans a token stream for tags written as < name key="value" ... >. The reader has to hand back
 * the delimiters "<", ">", "=", quote marks and whitespace as tokens of their own.
 */
class TagReader
{
	static private final long	seed = InternedBits.create( -3105744251663380546L, -6934576418337688391L, null ).update( 16889474749924L );
	static private int logLevel;

	static {	logLevel = 5;	}

	public static Properties findTagProperties( final TokenReader reader, final String tag )
	{
		// searching <tag>
		String str = "";
		Log.log(logLevel,"Search tag.. " + tag );
		
		// Each pass skips to the next "<" and reads the one token after it. It stops once that
		// token equals tag or the tokens run out. A failed nextToken is ignored and leaves str as
		// it was.
		while( reader.hasMoreTokens() && !str.equals( tag ))
		{
			Log.log(logLevel,"Search <.. ");
			while( reader.hasMoreTokens() && !str.equals( "<" ))
			{
				try
				{ 
					str = reader.nextToken();
				}catch( final Exception e ){}
			}
			
			try
			{ 
				str = reader.nextToken();
			}catch( final Exception e ){}
		}
		
		// following token should be tag we are searching for <tag>
		if( !str.equals( tag ))
		{
			// tag not found
			Log.log(logLevel, "Tag not found !" );
			return null;
		}
		else
		{
			Log.log(logLevel, "Tag found, search key value pairs.. " + tag );
			
			if( str.equals( tag ))
			{
				final Properties props = new Properties();
				
				// Reads key/value pairs up to and including the ">" that closes this tag.
				readProperties( reader, props );
				
					
				return props;
			}
			else
			{
				return null;
			}
		}
	}
	
	/**
	 * Returns the text skipped before the tag is found, or null if it never is. Example: tokens x
	 * < y < t with tag t give "xy".
	 */
	public static String readTagValue( final TokenReader reader, final String tag )
	{
		// searching <tag>
		String str = "";
		final StringBuffer content = new StringBuffer();
		
		Log.log(logLevel,"Search tag.. " + tag );
		
		while( reader.hasMoreTokens() && !str.equals( tag ))
		{
			Log.log(logLevel,"Search <.. ");
			while( reader.hasMoreTokens() && !str.equals( "<" ))
			{
				try
				{ 
					str = reader.nextToken();
				}catch( final Exception e ){}
				
				// "<" tokens are left out of the collected text, but the names of other tags are
				// kept.
				if( str.equals( "<" )){}else{
					content.append( str );
				}
			}
			
			try
			{ 
				str = reader.nextToken();
			}catch( final Exception e ){}
			if( str.equals( tag )){}else{
				content.append( str );
			}
		}
		// following token should be tag we are searching for <tag>
		if( !str.equals( tag ))
		{
			// tag not found
			Log.log(logLevel, "Tag not found !" );
			return null;
		}
		else
		{
			Log.log(logLevel, "Tag found, search key value pairs.. " + tag );
			
			if( str.equals( tag ))
			{
				String name = "";
				final Properties props = new Properties();
				
				// read properties
				while( name != null && reader.hasMoreTokens() )
				{
					name = readQuotedValue( reader );
					// Stops once readQuotedValue meets the closing ">" or the end of the tokens.
					if( name == null ){ return content.toString(); }
					while( reader.hasMoreTokens() && !str.equals( "=" ))
					{
						try
						{ 
							str = reader.nextToken();
						}catch( final Exception e ){}
					}
					
					final String value = readQuotedValue( reader );
					if( value == null ){ return content.toString(); }
					props.setProperty( name, value );
				}
				
					
				return content.toString();
			}
			else
			{
				return content.toString();
			}
		}
	}
	
	/**
	 * @return tag name, or null if the end of the text was reached
	 */
	public static String findTagContent( final TokenReader reader, final Properties props )
	{
		// searching <tag>
		String str = "";
		String tagName = "";
		Log.log(logLevel,"Search tag.. " );
		
		Log.log(logLevel,"Search <.. ");
		
		// Reads up to and including the next "<".
		while( reader.hasMoreTokens() && !str.equals( "<" ))
		{
			try
			{ 
				str = reader.nextToken();
			}catch( final Exception e ){}
		}
		
		// following token should be some tag <tag>
		if( !reader.hasMoreTokens() )
		{
			// reached end of text
			return null;
		}
		else
		{
			try { tagName = reader.nextToken(); } catch( final Exception e ){}
			
			Log.log(logLevel, "Tag " + tagName + " found, search key value pairs.. " + tagName );
			
			// read key value pairs
			readProperties( reader, props );
			
				
			return tagName;
		}
	}
	
	private static void readProperties( final TokenReader reader, final Properties props )
	{
		String name;
		
		while( reader.hasMoreTokens())
		{
			// Starts as a whitespace token so the loop below always reads at least one token.
			String token = "\n";
			
			// skip whitespace
			while( reader.hasMoreTokens() && (
					 	token.equals( "\t" ) ||
						token.equals( "\n" ) ||
						token.equals( "\r" ) ||
						token.equals( " " ) ||
						token.equals( "\f" )))
			{
				try { token = reader.nextToken(); Log.log(logLevel, "Examin token " + token ); } catch( final Exception e ){}
			}
			
			// A ">" where a name is expected closes the tag.
			if( token.equals( ">" )){ return; }
			name = token;
			Log.log(logLevel,"Found name: " + name );
			
if( !reader.hasMoreTokens()) return;
			// Skips to the "=". A ">" first means a name with no value, and it also ends the tag.
			while( reader.hasMoreTokens() && !( token.equals( "=" ) || token.equals( ">" )))
			{
				try
				{ 
					token = reader.nextToken();
				}catch( final Exception e ){}
			}
			
			if( token.equals( ">" )){ return; }
			
			// An unquoted value runs into the ">" that ends the tag, and the name gets no value.
			final String value = readQuotedValue( reader );
			if( value == null ){ return; }
			props.setProperty( name, value );
		}
	}
		
	

	/**
	 * This method will try to find token which is inside quote mark.
	 * @return the quoted text, or null if the end of the tag was reached first
	 */
	private static String readQuotedValue( final TokenReader reader )
	{
		// first find a token which is enclosed by quotes
		String token = "";
		
		// A ">" met before the opening quote returns null, and that token is consumed.
		while( reader.hasMoreTokens() && !token.equals( "\"" ))
		{
			try
			{ 
				token = reader.nextToken();
if( token.equals( ">" )) 
	return null; // end of tag reached
			}catch( final Exception e ){}
		}
		
		// read until end quota found
		String ret = "";
		token = "";
			
		// Everything up to the closing quote is joined, whitespace tokens included. If the tokens
		// run out first, the partial text is returned, possibly "".
		while( reader.hasMoreTokens() && !token.equals( "\"" ))
		{
			try
			{
				token = reader.nextToken(); 
			
				if( token.equals( "\"" )){}else
				{
					ret += token;
				}
			}catch( final Exception e ){}
		}
		
		return ret;
	}
}
