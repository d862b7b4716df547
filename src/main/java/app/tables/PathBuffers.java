package app.tables;

/**
 * Per-thread scratch space for walking paths.
 */
final class PathBuffers {
  private static final ThreadLocal buffers = ThreadLocal.withInitial(PathBuffers::new);

  final float[] coords = new float[6];

  static PathBuffers get() { return (PathBuffers) buffers.get(); }
}
