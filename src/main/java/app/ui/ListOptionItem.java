package app.ui;

/**
 * An option whose value is one of a list of choices.
 */
public class ListOptionItem
extends Item
{
	final Object[]	values;

	ListOptionItem( final OptionHandler handler, final String name, final Object[] values, final int index )
	{
		super( handler, name, values[index] );
		this.values = values;
	}
}
