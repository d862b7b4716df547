/*
 * Rule that matches an item when either condition does; b is asked only when a fails.
 */
package app.ui;

final class OrCondition
implements Rule
{
	private final Condition	a, b;

	OrCondition( final Condition a, final Condition b )
	{
		this.a = a;
		this.b = b;
	}

	public boolean matches( final Item item ) {
		return a.matches( item ) || b.matches( item );
	}
}
