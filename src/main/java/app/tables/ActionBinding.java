/*
 * Swing action that forwards each firing to its ActionDispatcher, passing the code 2 and the
 * target that the dispatcher resolves from the event.
 */
package app.tables;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ActionBinding
  extends AbstractAction
{
  private final ActionDispatcher owner;
  
  ActionBinding(ActionDispatcher owner, String handler)
  {
    super(handler);
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent ev)
  {
    this.owner.perform((byte)2, this.owner.resolveTarget(ev));
  }
}
