/*
 * Keeps a ContainerWatcher in step with a container's children by registering each added child and
 * unregistering each removed one.
 */
package app.tables;

import java.awt.Component;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

final class ContainerChildListener
  implements ContainerListener
{
  private final ContainerWatcher owner;
  
  ContainerChildListener(ContainerWatcher owner)
  {
    this.owner = owner;
  }
  
  public void componentRemoved(ContainerEvent ev)
  {
    Component child = ev.getChild();
    owner.unregister(child);
  }
  
  public void componentAdded(ContainerEvent ev)
  {
    Component child = ev.getChild();
    owner.register(child);
  }
}
