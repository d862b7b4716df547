package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

/**
 * Passes on every action of a Swing button to its own listeners, with itself as the source.
 */
public class ActionOwner
{
	private final List	listeners = new ArrayList();

	public ActionOwner( final AbstractButton source )
	{
		source.addActionListener( new ActionForwarder( this ));
	}

	public void addActionListener( final ActionListener l ) {
		listeners.add( l );
	}

	static void fire( final ActionOwner owner ) {
		final ActionEvent e = new ActionEvent( owner, ActionEvent.ACTION_PERFORMED, null );
		for( int i = 0; i < owner.listeners.size(); i++ ) {
			((ActionListener)owner.listeners.get( i )).actionPerformed( e );
		}
	}
}
