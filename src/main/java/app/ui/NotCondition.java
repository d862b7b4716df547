/*
 * Rule that matches an item exactly when the wrapped condition does not.
 */
package app.ui;

final class NotCondition
implements Rule
{
	private final Condition	c;

	NotCondition( final Condition c )
	{
		this.c = c;
	}

	public boolean matches( final Item item ) {
		return !c.matches( item );
	}
}
