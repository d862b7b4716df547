package app.tables;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Binds keys of a component to named actions (ActionBinding); a triggered binding hands its code
 * and the component it was triggered on to the listener, as an ActionEvent from that component
 * whose command is the code.
 */
public class ActionDispatcher {
  private final JComponent component;
  private final ActionListener listener;

  public ActionDispatcher(JComponent component, ActionListener listener) {
    this.component = component;
    this.listener = listener;
  }

  public void register(KeyStroke key, String handler) {
    component.getInputMap().put(key, handler);
    component.getActionMap().put(handler, new ActionBinding(this, handler));
  }

  Object resolveTarget(ActionEvent ev) { return ev.getSource(); }

  void perform(byte code, Object target) {
    listener.actionPerformed(new ActionEvent(target, ActionEvent.ACTION_PERFORMED, Byte.toString(code)));
  }
}
