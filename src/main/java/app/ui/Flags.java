package app.ui;

/**
 * A number option with the range [min, max] that an editor offers.
 */
public class Flags
extends Item
{
	final double	min, max;

	Flags( final OptionHandler handler, final String name, final Number value, final double min, final double max )
	{
		super( handler, name, value );
		this.min = min;
		this.max = max;
	}
}
