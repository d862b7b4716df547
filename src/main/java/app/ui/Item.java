package app.ui;

/**
 * One option of an OptionHandler: its name, value, section and enabled state. Setting the value
 * tells the handler's change listeners.
 */
public class Item
implements Enableable
{
	final OptionHandler	handler;
	final String		name, section;
	Object				value;
	private boolean		enabled = true;

	Item( final OptionHandler handler, final String name, final Object value )
	{
		this.handler	= handler;
		this.name		= name;
		this.value		= value;
		section			= handler.section;
		handler.items.put( name, this );
	}

	public void setValue( final Object value )
	{
		final Object old = this.value;
		this.value = value;
		handler.changes.firePropertyChange( name, old, value );
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled( final boolean enabled ) {
		this.enabled = enabled;
	}
}
