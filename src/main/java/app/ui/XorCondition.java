/*
 * Rule that matches when exactly one of the two conditions matches; both are always asked.
 */
package app.ui;

final class XorCondition
implements Rule
{
	private final Condition	a, b;

	XorCondition( final Condition a, final Condition b )
	{
		this.a = a;
		this.b = b;
	}

	public boolean matches( final Item item ) {
		return a.matches( item ) != b.matches( item );
	}
}
