package app.ui;

import java.awt.Graphics;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * The label a TickCellRenderer hands out for a table; it paints the owner's ticks over itself.
 */
class TableLabelRenderer
extends DefaultTableCellRenderer
{
	private final TickCellRenderer	owner;

	TableLabelRenderer( final TickCellRenderer owner )
	{
		this.owner = owner;
	}

	protected void paintComponent( final Graphics g ) {
		super.paintComponent( g );
		owner.paintTicks( this, g );
	}
}
