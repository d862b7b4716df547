/*
 * Adapts AWT action events to an ActionOwner: every actionPerformed call ignores the event and
 * passes the stored owner to ActionOwner.fire.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder
extends Object
implements ActionListener
{
	private final ActionOwner	owner;
	
	ActionForwarder( final ActionOwner owner )
	{
		super();
		
		this.owner = owner;
	}
	
	public void actionPerformed( final ActionEvent e ) {
		ActionOwner.fire( owner );
	}
}
