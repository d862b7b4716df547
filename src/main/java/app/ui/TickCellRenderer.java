/*
 * Renders a tick graphic in list and table cells. The two get...RendererComponent methods get a
 * blank 30x20 label from delegate renderers built with this object, and they remember the cell's
 * TickModel. paintTicks then computes the line set for the current style with computeTickLines and
 * draws it, clipping through the remembered model via drawShape. One value field serves every
 * cell, so painting uses the model stored by the most recent get...RendererComponent call.
 */
package app.ui;

import app.tables.StrokeStyles;
import app.tables.TickModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
* A table/list cell renderer that can paint a tick value.
*/
public class TickCellRenderer implements ListCellRenderer, TableCellRenderer
{
	/**
	* Style where only a single tick is drawn at the center of the cell.
	*/
	public final static byte STYLE_SINGLE = 0x01;
	/**
	* Style where two ticks divide the line into thirds.
	* <p>---|---|---
	*/
	public final static byte STYLE_TRIPLE = 0x02;
	/**
	* Default style with four slanted ticks.
	*/
	public final static byte STYLE_DEFAULT = 0x03;
	/**
	* Style where two ticks are drawn close together at the center.
	*/
	public final static byte STYLE_OFFSET_TRIPLE = 0x04;

	/**
	 * Delegates that supply the label component for lists and tables; each is constructed with
	 * this renderer.
	 */
	private final DefaultListCellRenderer listRenderer;
	private final DefaultTableCellRenderer tableRenderer;

	/**
	 * The model of the cell being rendered, shared by all cells. It is replaced on every
	 * get...RendererComponent call and is null when the cell value is not a TickModel, which makes
	 * paintTicks draw unclipped lines.
	 */
	private TickModel value;
	/**
	 * Not checked against the STYLE constants; any value other than SINGLE, TRIPLE or
	 * OFFSET_TRIPLE gets the default layout.
	 */
	private byte style;

	/**
	* Creates a new cell renderer with style {@link #STYLE_DEFAULT}.
	*/
	public TickCellRenderer() {
		this( STYLE_DEFAULT );
	}

	/**
	* Creates a new cell renderer.
	*
	* @param style One of {@link #STYLE_DEFAULT}, {@link #STYLE_SINGLE}, {@link #STYLE_TRIPLE}, {@link #STYLE_OFFSET_TRIPLE}
	*/
	public TickCellRenderer( final byte style ) {
		this.style = style;
		value = new TickModel();
		listRenderer = new ListLabelRenderer( this );
		tableRenderer = new TableLabelRenderer( this );
	}

	/**
	* Gets the currently set style.
	*/
	public byte getStyle() {
		return style;
	}

	/**
	* Sets the style of the ticks.
	*/
	public void setStyle( final byte style ) {
		this.style = style;
	}

	/**
	* Implementation of ListCellRenderer interface.
	*/
	public Component getListCellRendererComponent( final JList list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus ) {
		final JLabel c = (JLabel)listRenderer.getListCellRendererComponent( list, value, index, isSelected, cellHasFocus );
		// Fixed preferred size; the text the delegate set from the value is cleared so only the
		// painted ticks show.
		c.setPreferredSize( new Dimension( 30, 20 ));
		c.setText( "" );
		
		if( value instanceof TickModel ) {
			this.value = (TickModel)value;
		} else {
			this.value = null;
		}
		
		return c;
	}

	/**
	* Implementation of TableCellRenderer interface.
	*/
	public Component getTableCellRendererComponent( final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column ) {
		final JLabel c = (JLabel)tableRenderer.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
		c.setPreferredSize( new Dimension( 30, 20 ));
		c.setText( "" );
		
		if( value instanceof TickModel ) {
			this.value = (TickModel)value;
		} else {
			this.value = null;
		}
		
		return c;
	}
	
	/**
	* Paints the ticks onto the given component.
	*/
	void paintTicks( final JComponent comp, final Graphics g ) {
		// Assumes a Graphics2D context. Color, stroke and antialiasing are saved so the finally
		// block can restore them for whatever paints next with the same Graphics.
		final Graphics2D g2 = (Graphics2D)g;
		final Dimension s = comp.getSize();
		final Color bkColor = g2.getColor();
		final Stroke bkStroke = g2.getStroke();
		final Object bkAntialias = g2.getRenderingHint( RenderingHints.KEY_ANTIALIASING );
		
		try {
			g2.setColor( comp.getForeground() );
			g2.setStroke( StrokeStyles.TICK );
			g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
			
			Insets insets = comp.getInsets();
			// A missing insets object is treated as no border, so the geometry starts at the
			// component edge.
			if( insets == null ) {
				insets = new Insets( 0, 0, 0, 0 );
			}
			
			final Line2D.Double[] lines = computeTickLines( insets, s );
			
			final GeneralPath shape = new GeneralPath();
			
			if( value != null ) {
				// checks whether it should clip the shapes
				value.setBounds( 0.0, 0.0, s.getWidth(), s.getHeight() );
				value.reset();
				// After the model's bounds are set to the whole component and it is reset, an
				// empty model means the lines are drawn without being fed in. Otherwise every line
				// is added to the model first, then each is drawn through it.
				if( value.size() == 0 ) {
					for( int i = 0; i < lines.length; i++ ) {
						drawShape( lines[i], shape, g2 );
					}
				} else {
					// initialize the model
					for( int i = 0; i < lines.length; i++ ) {
						final Line2D.Double line = lines[i];
						value.addLine( line.x1, line.y1, line.x2, line.y2 );
					}
					for( int i = 0; i < lines.length; i++ ) {
						drawShape( lines[i], shape, g2 );
					}
				} 
			} else {
				// Without a model the lines are drawn directly, with no clipping.
				for( int i = 0; i < lines.length; i++ ) {
					g2.draw( lines[i] );
				}
			}
		}finally {
			g2.setColor( bkColor );
			g2.setStroke( bkStroke );
			g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, bkAntialias );
		}
	}
	
	/**
	* Gets the lines which are used for the currently selected style.
	*
	* @return the lines to draw
	*/
	private Line2D.Double[] computeTickLines( final Insets insets, final Dimension d ) {
		// The vertical middle of the area inside the insets, truncated to an int; for a 60x20
		// component with zero insets it is 10.
		final int centerHeight = insets.top + (int)(( d.getHeight() - insets.top - insets.bottom ) / 2.0 );
			  
		// Every layout shares a horizontal baseline from 5 px inside the left inset to 5 px inside
		// the right, which in the example runs from x=5 to x=55 at y=10. Ticks span from 1 px
		// below the top inset to 1 px above the bottom inset.
		switch( style ) {
			case STYLE_SINGLE : {
				final Line2D.Double tickLines = new Line2D.Double( insets.left + 5, centerHeight, (int)( d.getWidth() - 5.0 - insets.right ), centerHeight );
				// A slanted tick centred on the baseline midpoint: in the example it runs from
				// (32,1) down to (28,19).
				final Line2D.Double largeTickLines = new Line2D.Double( tickLines.x1 * 0.5 + tickLines.x2 * 0.50 + 2.0, insets.top + 1, tickLines.x1 * 0.5 + tickLines.x2 * 0.50 - 2.0, d.getHeight() - insets.bottom - 1.0 );
				final Line2D.Double[] lines = {
					largeTickLines,
					tickLines
				};
				return lines;
			}
			case STYLE_TRIPLE : {
				final Line2D.Double tickLines = new Line2D.Double( insets.left + 5, centerHeight, (int)( d.getWidth() - 5.0 - insets.right ), centerHeight );
				// Ticks at two thirds and one third of the baseline with 0.67 and 0.33 weights,
				// which gives x=38.5 and x=21.5 in the example.
				final Line2D.Double subLines1 = new Line2D.Double( tickLines.x1 * 0.33 + tickLines.x2 * 0.67, insets.top + 1, tickLines.x1 * 0.33 + tickLines.x2 * 0.67, d.getHeight() - insets.bottom - 1.0 );
				final Line2D.Double subLines2 = new Line2D.Double( tickLines.x1 * 0.67 + tickLines.x2 * 0.33, insets.top + 1, tickLines.x1 * 0.67 + tickLines.x2 * 0.33, d.getHeight() - insets.bottom - 1.0 );
				final Line2D.Double[] lines = {
					subLines1,
					tickLines,
					subLines2,
				};
				return lines;
			}
			case STYLE_OFFSET_TRIPLE : {
				final Line2D.Double tickLines = new Line2D.Double( insets.left + 5, centerHeight, (int)( d.getWidth() - 5.0 - insets.right ), centerHeight );
				// Two slanted ticks shifted 3 px either side of the midpoint: in the example their
				// tops are at x=29 and x=35 and their bottoms at x=25 and x=31.
				final Line2D.Double subLines1 = new Line2D.Double( tickLines.x1 * 0.5 + tickLines.x2 * 0.50 + 2.0 - 3.0, insets.top + 1, tickLines.x1 * 0.50 + tickLines.x2 * 0.50 - 2.0 - 3.0, d.getHeight() - insets.bottom - 1.0 );
				final Line2D.Double subLines2 = new Line2D.Double( tickLines.x1 * 0.50 + tickLines.x2 * 0.50 + 2.0 + 3.0, insets.top + 1, tickLines.x1 * 0.50 + tickLines.x2 * 0.50 - 2.0 + 3.0, d.getHeight() - insets.bottom - 1.0 );
				final Line2D.Double[] lines = {
					subLines1,
					subLines2,
					tickLines
				};
				return lines;
			}
			default : {
				final Line2D.Double tickLines = new Line2D.Double( insets.left + 5, centerHeight, (int)( d.getWidth() - 5.0 - insets.right ), centerHeight );
				// Also reached for any unrecognised style. The first tick starts a quarter along
				// the baseline and leans 4 px left, from x=17.5 to x=13.5 in the example; the
				// other three are copies shifted right by 20, 25 and 40 px.
				final Line2D.Double basicLines = new Line2D.Double( tickLines.x1 * 0.75 + tickLines.x2 * 0.25, insets.top + 1, tickLines.x1 * 0.75 + tickLines.x2 * 0.25 - 4.0, d.getHeight() - insets.bottom - 1.0 );
				final Line2D.Double subLines1 = new Line2D.Double( basicLines.x1 + 20.0, basicLines.y1, basicLines.x2 + 20.0, basicLines.y2 );
				final Line2D.Double subLines2 = new Line2D.Double( basicLines.x1 + 25.0, basicLines.y1, basicLines.x2 + 25.0, basicLines.y2 );
				final Line2D.Double subLines3 = new Line2D.Double( basicLines.x1 + 40.0, basicLines.y1, basicLines.x2 + 40.0, basicLines.y2 );
				final Line2D.Double[] lines = {
					basicLines,
					subLines1,
					subLines2,
					tickLines,
					subLines3
				};
				return lines;
			}
		}
	}
	
	private void drawShape( final Shape shape, final GeneralPath gp, final Graphics2D g2 ) {
		// split up the shape
		final PathIterator pi = shape.getPathIterator( null, 1.0 );
		final PathIterator clipped = value.clip( pi );
		// The one GeneralPath from paintTicks is reused, so it is cleared before each line's
		// clipped path is appended and drawn.
		gp.reset();
		gp.append( clipped, false );
		g2.draw( gp );
	}
}
