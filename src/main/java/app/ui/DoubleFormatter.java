/*
 * Converts between Double values and text using the locale's decimal separator. format swaps '.'
 * in toString output for that separator; parse swaps it back, reads a BigDecimal and clamps it
 * into the [min, max] range given at construction. The double constructor converts its bounds
 * exactly through BigDecimal, and MIN_VALUE and MAX_VALUE give the widest finite range.
 */
package app.ui;

import app.tables.InternedBits;
import app.util.Formatter;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

final class DoubleFormatter
implements Formatter
{
	private static final long	seed = InternedBits.create( 2070359074532686385L, -2786292720788753036L, null ).update( 187496972645337L );
	static final BigDecimal		MIN_VALUE	= new BigDecimal( -Double.MAX_VALUE );
	static final BigDecimal		MAX_VALUE	= new BigDecimal( Double.MAX_VALUE );
	
	private final char	decimalSeparator;
	private final BigDecimal	min, max;
	
	DoubleFormatter( final Locale loc, final double min, final double max )
	{
		this( loc, new BigDecimal( min ), new BigDecimal( max ));
	}
	
	DoubleFormatter( final Locale loc, final BigDecimal min, final BigDecimal max )
	{
		super();
		
		decimalSeparator	= (new DecimalFormatSymbols( loc )).getDecimalSeparator();
		this.min			= min;
		this.max			= max;
	}

	public String format( Double decimal )
	{
		long key = seed ^ 0x64a8702aedd2L;
		return formatObject( decimal, Double.class );
	}
		
	public String formatObject( Object value, Class valueClass )
	{
		// Null gives null. For 1.5 with a comma-separator locale this yields "1,5", and exponent
		// forms such as 1.0E10 keep their E.
		return( value != null ) ? value.toString().replace( '.', decimalSeparator ) : null;
	}

	public Double parse( String decString )
	{
		long key = seed ^ 0x621430396110L;
		return (Double)parseObject( decString, Double.class );
	}
		
	public Object parseObject( String decString, Class valueClass )
	{
		BigDecimal		dec;
		
		if( (decString != null) && (decString.length() != 0) ) {
		
			dec = (new BigDecimal( decString.replace( decimalSeparator, '.' )));
			// Out-of-range input is clamped rather than rejected: with max 100, the input 250
			// returns 100.0.
			if( dec.compareTo( max ) > 0 ) {
			
				dec = max;
			}
			if( dec.compareTo( min ) < 0 ) {
			
				dec = min;
			}
			return new Double( dec.doubleValue() );
			
		} else {
		
			return null;
		}
	}
}
