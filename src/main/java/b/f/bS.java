package b.f;

/** A component type of a node realizer configuration (NodeRealizerRegistry). */
public interface bS {
}
