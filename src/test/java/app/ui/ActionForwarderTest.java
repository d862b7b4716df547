/*
 * Checks that an ActionOwner wrapping a button passes every click on to its own listeners, with
 * itself as the event source.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

import org.junit.Test;

public class ActionForwarderTest {
  @Test
  public void eachButtonActionFiresTheOwnersListeners() {
    JButton button = new JButton();
    ActionOwner owner = new ActionOwner(button);
    final List sources = new ArrayList();
    owner.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        sources.add(e.getSource());
      }
    });
    // Two zero-delay clicks must produce exactly two events.
    button.doClick(0);
    button.doClick(0);
    assertEquals(2, sources.size());
    assertEquals(owner, sources.get(1));
  }
}
