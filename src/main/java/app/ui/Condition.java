/*
 * Wraps a Rule so conditions combine: and, or, xor and not each return a new Condition around a
 * composite rule holding this one; matches delegates to the wrapped rule.
 */
package app.ui;

public final class Condition
{

	Condition( final Rule r ) {
		inner = r;
	}
	

	public boolean matches( final Item item ) {
		return inner.matches( item );
	}
	

	public Condition and( final Condition c ) {
		return new Condition( new AndCondition( this, c ));
	}
	
	public Condition not() {
		return new Condition( new NotCondition( this ));
	}
	
	
	public Condition or( final Condition c ) {
		return new Condition( new OrCondition( this, c ));
	}
	
	public Condition xor( final Condition c ) {
		return new Condition( new XorCondition( this, c ));
	}
		

	final Rule inner;
}
