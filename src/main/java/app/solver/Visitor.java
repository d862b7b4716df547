package app.solver;

/**
 * Single-method callback that receives each VisitedElement passed to it.
 */
public interface Visitor {
    void visit(VisitedElement element);
}
