package app.ui;

import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

/**
 * A named set of options, each added to the section chosen last and read back by its key.
 */
public class OptionHandler
{
	final String				name;
	String						section;
	final Map					items	= new HashMap();
	final PropertyChangeSupport	changes	= new PropertyChangeSupport( this );

	public OptionHandler( final String name )
	{
		this.name = name;
	}

	public void useSection( final String section ) {
		this.section = section;
	}

	public ListOptionItem addEnum( final String key, final Object[] values, final int index ) {
		return new ListOptionItem( this, key, values, index );
	}

	public Flags addInt( final String key, final int value, final int min, final int max ) {
		return new Flags( this, key, Integer.valueOf( value ), min, max );
	}

	public Flags addDouble( final String key, final double value, final double min, final double max ) {
		return new Flags( this, key, Double.valueOf( value ), min, max );
	}

	public Item addBool( final String key, final boolean value ) {
		return new Item( this, key, Boolean.valueOf( value ));
	}

	/**
	 * Sets the option's value through its item, so the conditions on it follow.
	 */
	public void set( final String key, final Object value ) {
		getItem( key ).setValue( value );
	}

	/**
	 * The option's item, which tells whether the option is enabled.
	 */
	public Item getItem( final String key ) {
		return (Item)items.get( key );
	}

	public Object get( final String key ) {
		return getItem( key ).value;
	}

	public String getString( final String key ) {
		return (String)get( key );
	}

	public int getInt( final String key ) {
		return ((Number)get( key )).intValue();
	}

	public double getDouble( final String key ) {
		return ((Number)get( key )).doubleValue();
	}

	public boolean getBool( final String key ) {
		return ((Boolean)get( key )).booleanValue();
	}
}
