package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Builds conditions on the option values of one handler and keeps items enabled by them.
 */
public class OptionConstraints
{
	private final OptionHandler	handler;

	public OptionConstraints( final OptionHandler handler )
	{
		this.handler = handler;
	}

	/**
	 * Holds while the item's value equals value, whatever item the condition is asked about.
	 */
	public Condition createValueCondition( final Item item, final Object value ) {
		return new Condition( new Rule() {
			public boolean matches( final Item ignored ) {
				return value.equals( item.value );
			}
		});
	}

	/**
	 * Enables target exactly while c holds, checked now and after every value change.
	 */
	public void setEnabledOnCondition( final Condition c, final Item target ) {
		target.setEnabled( c.matches( target ));
		handler.changes.addPropertyChangeListener( new PropertyChangeListener() {
			public void propertyChange( final PropertyChangeEvent e ) {
				target.setEnabled( c.matches( target ));
			}
		});
	}
}
