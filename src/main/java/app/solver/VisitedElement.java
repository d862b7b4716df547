package app.solver;

/**
 * Anything a {@link Visitor} is handed.
 */
public interface VisitedElement {
}
