package app.treeview;

/**
 * The group updater that {@link ResizableNode#buildClassMap} configures, also under the size
 * constraint and layer component types.
 */
class DefaultProvider extends DefaultConfigurator implements b.f.dT, b.f.iv {
}
