/*
 * Tests TickCellRenderer in lists and tables: each tick style paints a different pattern in the
 * cell's foreground colour. paintTicks keeps TickModel cells within the 30-pixel cell, but not
 * cells holding other values.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.tables.TickModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;

import org.junit.Test;

public class TickCellRendererTest {
  // Paints c (or, with r, only the ticks) into a width x 20 image; '1' marks a red pixel, column by column.
  static String paint(JComponent c, TickCellRenderer r, int width) {
    // Every renderer component is expected to be 30 by 20 and to carry no text.
    assertEquals(new Dimension(30, 20), c.getPreferredSize());
    assertEquals("", ((JLabel) c).getText());
    c.setSize(30, 20);
    BufferedImage img = new BufferedImage(width, 20, BufferedImage.TYPE_INT_RGB);
    Graphics2D g = img.createGraphics();
    if (r == null) c.paint(g); else r.paintTicks(c, g);
    g.dispose();
    StringBuilder mask = new StringBuilder();
    for (int x = 0; x < width; x++)
      for (int y = 0; y < 20; y++) {
        int rgb = img.getRGB(x, y);
        // A pixel counts as red when its red channel exceeds green by more than 64. Position x *
        // 20 + y in the mask holds pixel (x, y).
        mask.append((rgb >> 16 & 255) - (rgb >> 8 & 255) > 64 ? '1' : '0');
      }
    return mask.toString();
  }

  @Test
  public void listAndTableCellsPaintTheStyleTicksInTheForeground() {
    TickCellRenderer r = new TickCellRenderer();
    JList list = new JList(new Object[] {new TickModel()});
    list.setCellRenderer(r);
    list.setForeground(Color.RED);
    Set seen = new HashSet();
    byte[] styles = {TickCellRenderer.STYLE_SINGLE, TickCellRenderer.STYLE_TRIPLE,
        TickCellRenderer.STYLE_OFFSET_TRIPLE, TickCellRenderer.STYLE_DEFAULT};
    for (int i = 0; i < styles.length; i++) {
      r.setStyle(styles[i]);
      String mask = paint((JComponent) list.getCellRenderer().getListCellRendererComponent(
          list, list.getModel().getElementAt(0), 0, false, false), null, 30);
      // Each of the four styles must paint a mask not seen before.
      assertTrue(seen.add(mask));
    }
    JTable table = new JTable(new Object[][] {{new TickModel()}}, new Object[] {"t"});
    table.setDefaultRenderer(Object.class, r);
    table.setForeground(Color.RED);
    // The table's renderer must reproduce one of the masks the list produced.
    assertTrue(seen.contains(paint((JComponent) table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0), null, 30)));
  }

  @Test
  public void onlyTickModelCellsAreClipped() {
    TickCellRenderer r = new TickCellRenderer();
    JList list = new JList();
    list.setForeground(Color.RED);
    JComponent c = (JComponent) r.getListCellRendererComponent(list, new TickModel(), 0, false, false);
    // Index 32 * 20 starts column 32 of the 60-wide image: no red appears from there on for a
    // TickModel, while a plain string's ticks reach past it.
    assertTrue(paint(c, r, 60).indexOf('1', 32 * 20) < 0);
    c = (JComponent) r.getListCellRendererComponent(list, "x", 0, false, false);
    assertTrue(paint(c, r, 60).indexOf('1', 32 * 20) > 0);
  }
}
