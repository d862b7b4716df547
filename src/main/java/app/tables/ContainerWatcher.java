package app.tables;

import java.awt.Component;
import java.awt.Container;
import java.util.HashSet;

/**
 * Keeps the set of components in a container's tree: a child added anywhere in it is registered
 * with its own children, a removed one unregistered with them (ContainerChildListener).
 */
public class ContainerWatcher {
  final HashSet components = new HashSet();
  private final ContainerChildListener listener = new ContainerChildListener(this);

  public ContainerWatcher(Container root) {
    register(root);
  }

  void register(Component c) {
    if (components.add(c) && c instanceof Container) {
      ((Container) c).addContainerListener(listener);
      Component[] children = ((Container) c).getComponents();
      for (int i = 0; i < children.length; i++) {
        register(children[i]);
      }
    }
  }

  void unregister(Component c) {
    if (components.remove(c) && c instanceof Container) {
      ((Container) c).removeContainerListener(listener);
      Component[] children = ((Container) c).getComponents();
      for (int i = 0; i < children.length; i++) {
        unregister(children[i]);
      }
    }
  }
}
