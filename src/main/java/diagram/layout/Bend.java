package diagram.layout;

/**
 * A bend of an edge in a layout graph; merging uses bends by identity only.
 */
public class Bend {
}
