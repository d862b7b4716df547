package app.tables;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A panel that shows a view, framed by a bevel border if decorated.
 */
public class ViewComponent extends JPanel {
  public ViewComponent(Viewport view, boolean decorated) {
    super(new BorderLayout());
    add(view);
    if (decorated) {
      setBorder(BorderFactory.createLoweredBevelBorder());
    }
  }
}
