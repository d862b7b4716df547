package app.layout;

/**
 * How the layout routes an edge; its values come with the layout module.
 */
public class EdgeStyle {
}
