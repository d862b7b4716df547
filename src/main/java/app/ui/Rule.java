package app.ui;

/**
 * The test a Condition wraps.
 */
interface Rule
{
	boolean matches( Item item );
}
