package b.f.a;

/** A component type of a node realizer configuration (NodeRealizerRegistry). */
public interface c {
}
