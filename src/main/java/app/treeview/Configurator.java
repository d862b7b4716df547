package app.treeview;

/**
 * The group updater of a {@link ResizableNode}'s configuration.
 */
public interface Configurator extends b.f.a.c {
}
