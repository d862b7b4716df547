package b.f;

/** The bounds handler of a node realizer configuration: the realizer's bounds policy. */
public interface kP extends app.tables.BoundsPolicy {
}
