/*
 * Contract for objects whose enabled state can be read and set.
 */
package app.ui;

public interface Enableable
{
	public boolean isEnabled();

	public void setEnabled( final boolean enabled );
}
