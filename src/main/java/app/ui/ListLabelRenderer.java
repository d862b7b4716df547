package app.ui;

import java.awt.Graphics;

import javax.swing.DefaultListCellRenderer;

/**
 * The label a TickCellRenderer hands out for a list; it paints the owner's ticks over itself.
 */
class ListLabelRenderer
extends DefaultListCellRenderer
{
	private final TickCellRenderer	owner;

	ListLabelRenderer( final TickCellRenderer owner )
	{
		this.owner = owner;
	}

	protected void paintComponent( final Graphics g ) {
		super.paintComponent( g );
		owner.paintTicks( this, g );
	}
}
