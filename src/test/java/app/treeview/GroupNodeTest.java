/*
 * Tests ResizableNode realizers set up through the registry's "group" configuration. It covers the
 * group updater that fits the frame around inner nodes plus insets, size locking, copies and
 * serialized state, GroupNodePainter's output under rendering hints, hit testing and handles, and
 * DelegatingNodeRealizer and label positions. The fields build a freshly configured node and look
 * up the painter stored in the same configuration. JUnit creates a new instance for each test
 * method, so every test starts from this state.
 */
package app.treeview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.geom.Insets;
import app.io.StreamException;
import app.tables.DataProvider;
import app.tables.NodeRealizer;
import app.tables.NodeRealizerRegistry;
import app.tables.RenderingKeys;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

import javax.swing.ImageIcon;

import org.junit.Test;

public class GroupNodeTest extends Hierarchy {
  final NodeRealizerRegistry reg = DataProvider.getRegistry();
  final NodeRealizer inner = (NodeRealizer) mgr.getInnerGraph(g);
  final ResizableNode node = configured("group", ResizableNode.buildClassMap());
  /**
   * The painter is the entry the "group" configuration holds under the b.f.fX class key.
   */
  final GroupNodePainter painter = (GroupNodePainter) reg.getConfigurationOfType("group", b.f.fX.class);

  /**
   * Registers the map under the name, then applies it to a fresh node; each new test instance
   * registers the name again.
   */
  ResizableNode configured(String name, Map map) {
    ResizableNode n = new ResizableNode();
    reg.addConfiguration(name, map);
    reg.applyConfiguration(n, name);
    return n;
  }

  static ImageIcon icon(int w, int h) {
    return new ImageIcon(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB));
  }

  static String describe(ResizableNode n) {
    Insets i = n.getInsets();
    Insets p = n.getPadding();
    // Joins frame, insets, padding, minimum sizes and both flags into one string, so a whole state
    // can be compared at once.
    return n.getFrame() + " " + i.top + i.left + i.bottom + i.right + " " + p.top + p.left + p.bottom
        + p.right + " " + n.getMinWidth() + n.getMinHeight() + n.isSizeLocked() + n.isAutoSize();
  }

  @Test
  public void resizableNodeRunsItsGroupUpdater() {
    ResizableNode fresh = new ResizableNode();
    assertEquals("true 100.0 80.0 15.0 0.0", fresh.isAutoSize() + " " + fresh.getMinWidth() + " "
        + fresh.getMinHeight() + " " + fresh.getPadding().left + " " + fresh.getInsets().top);
    root.setRealizer(g, node);
    inner.getRealizer(a).setFrame(50, 60, 100, 20);
    inner.getRealizer(b).setFrame(200, 100, 30, 30);
    node.setInsets(new Insets(10, 20, 30, 40));
    // The union of a (50,60,100,20) and b (200,100,30,30) spans x 50 to 230 and y 60 to 130.
    // Insets 10, 20, 30, 40 give x 50-20=30, width 180+20+40=240, y 60-10=50 and height
    // 70+10+30=110.
    assertEquals(new Rectangle2D.Double(30, 50, 240, 110), node.getFrame());
    inner.getRealizer(b).setFrame(400, 100, 30, 30);
    // Moving b is not refitted until the node is marked dirty. The refit then spans x 50 to 430,
    // giving width 380+60=440, and clears the dirty flag.
    node.setDirty(true);
    assertEquals(new Rectangle2D.Double(30, 50, 440, 110), node.getFrame());
    assertFalse(node.isDirty());

    final int[] runs = {0};
    Map map = reg.createMap();
    // A custom updater counts its runs and tries to shrink the node to 1 by 1.
    map.put(b.f.a.c.class, new Configurator() {
      public void update(DataProvider r) {
        runs[0]++;
        ((ResizableNode) r).setBounds(new Rectangle(0, 0, 1, 1));
      }
    });
    ResizableNode n = configured("count", map);
    n.setBounds(new Rectangle(5, 5, 50, 50));
    // setBounds runs the updater once, the updater's own setBounds does not run it again, and the
    // node still ends up 50 wide.
    assertEquals(1, runs[0]);
    assertEquals(50, n.getWidth(), 0);
  }

  @Test
  public void lockingTakesTheLabelsMinimumAndUnlockingTheCurrentSize() {
    ResizableNode n = new ResizableNode();
    n.setFrame(5, 6, 30, 30);
    n.getLabelStyle().setIcon(icon(120, 40));
    n.setSizeLocked(true);
    // Locking widens the frame to the 120-wide label icon, and the height becomes 80, the default
    // minimum height.
    assertEquals(new Rectangle2D.Double(5, 6, 120, 80), n.getFrame());
    n.setFrame(5, 6, 50, 60);
    // Unlocking takes the current 50 by 60 frame as the new minimum size.
    n.setSizeLocked(false);
    assertEquals(50, n.getMinWidth(), 0);
    assertEquals(60, n.getMinHeight(), 0);
  }

  @Test
  public void aCopyKeepsItsSourcesBox() {
    node.setMinWidth(50);
    node.setMinHeight(60);
    node.setFrame(5, 6, 50, 60);
    assertEquals(node.getFrame(), ((ResizableNode) node.copy(node)).getFrame());
  }

  @Test
  public void copyAndStateKeepTheValues() throws Exception {
    node.setInsets(new Insets(1, 2, 3, 4));
    node.setPadding(new Insets(5, 6, 7, 8));
    node.setMinWidth(150);
    node.setSizeLocked(true);
    node.setAutoSize(false);
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    node.writeState(out);
    out.close();
    ResizableNode read = new ResizableNode();
    byte[] state = bytes.toByteArray();
    read.readState(new ObjectInputStream(new ByteArrayInputStream(state)));
    assertEquals(describe(node), describe(read));
    assertEquals(describe(node), describe((ResizableNode) node.copy(node)));
    // With one byte of the written state overwritten, readState throws StreamException.
    state[6] = 1;
    try {
      read.readState(new ObjectInputStream(new ByteArrayInputStream(state)));
      fail();
    } catch (StreamException expected) {
    }
  }

  BufferedImage paint(RenderingHints.Key key, Object value) {
    // Red is set before painting, so red output shows where the painter kept the caller's colour.
    BufferedImage img = new BufferedImage(140, 120, BufferedImage.TYPE_INT_RGB);
    Graphics2D gfx = img.createGraphics();
    gfx.setColor(Color.red);
    if (key != null) {
      gfx.setRenderingHint(key, value);
    }
    node.paint(gfx);
    return img;
  }

  /** (30, 60) lies on the left side of a's box drawn into the group, (28, 25) in the state icon. */
  static String pixels(BufferedImage img) {
    return Integer.toHexString(img.getRGB(30, 60) & 0xffffff) + " "
        + Integer.toHexString(img.getRGB(28, 25) & 0xffffff);
  }

  @Test
  public void painterDrawsContentThenStateIcon() {
    root.setRealizer(g, node);
    node.setFrame(20, 20, 100, 80);
    inner.removeNode(b);
    inner.getRealizer(a).setFrame(0, 0, 50, 50);
    painter.setShowState(true);
    // Sample results: without hints the side of a is black and the icon white; a detail threshold
    // of 2 leaves red and 10 gives grey; simple mode turns the icon grey; as a folder the side is
    // grey and the icon black.
    assertEquals("0 ffffff", pixels(paint(null, null)));
    assertEquals("ff0000 ffffff", pixels(paint(RenderingKeys.DETAIL_THRESHOLD, 2.0)));
    assertEquals("c0c0c0 ffffff", pixels(paint(RenderingKeys.DETAIL_THRESHOLD, 10.0)));
    assertEquals("0 c0c0c0", pixels(paint(RenderingKeys.RENDER_MODE, RenderingKeys.RENDER_MODE_SIMPLE)));
    mgr.convertToFolderNode(g);
    assertEquals("c0c0c0 0", pixels(paint(null, null)));
    Opacity half = new Opacity();
    half.setOpacity(0.5f);
    node.setData(GroupNodePainter.GROUP_STATE_STYLE_KEY, half);
    // With the state style at half opacity, the blue channel at (22, 22) lies between c0 and ff;
    // at opacity 0 it stays exactly c0.
    int faded = paint(null, null).getRGB(22, 22) & 0xff;
    assertTrue(faded > 0xc0 && faded < 0xff);
    half.setOpacity(0);
    assertEquals(0xc0, paint(null, null).getRGB(22, 22) & 0xff);
  }

  @Test
  public void painterHitsHandlesAndStyles() {
    root.setRealizer(g, node);
    node.setFrame(20, 20, 100, 80);
    // The "group" configuration gives a label placement of 102, and applying it to a node whose
    // font size changed yields 0.
    assertEquals(102, node.getLabelStyle().getPlacement());
    ResizableNode changed = new ResizableNode();
    changed.getLabelStyle().setFontSize(20);
    reg.applyConfiguration(changed, "group");
    assertEquals(0, changed.getLabelStyle().getPlacement());

    // The frame's bottom edge at y 100 counts as inside, one pixel left of it does not; a 140-wide
    // label icon then makes (10, 22) hit while (10, 40) misses.
    assertTrue(node.contains(20, 100) && !node.contains(19, 50));
    node.getLabelStyle().setIcon(icon(140, 10));
    assertTrue(node.contains(10, 22) && !node.contains(10, 40));
    // Only a point near the frame's top-left corner yields a GroupHandle, and toggling it
    // collapses g.
    assertNull(painter.createHandle(node, null, 60, 60, null));
    ((GroupHandle) painter.createHandle(node, null, 25, 25, null)).toggle();
    assertFalse(mgr.isExpanded(g));
  }

  @Test
  public void delegatingRealizerAndLabelPositionAskTheDelegate() {
    DelegatingNodeRealizer none = new DelegatingNodeRealizer();
    // Without a delegate, content bounds are -1 wide, minimum values are 0, maximum height is
    // Double.MAX_VALUE and auto-size is off. Wrapping a default ResizableNode also reports
    // auto-size off.
    assertEquals(-1, none.getContentBounds().getWidth(), 0);
    assertEquals(0, none.getMinInsets().top + none.getMinimumSize().width, 0);
    assertEquals(Double.MAX_VALUE, none.getMaximumSize().height, 0);
    assertFalse(none.isAutoSizeEnabled());
    assertFalse(new DelegatingNodeRealizer(new ResizableNode()).isAutoSizeEnabled());

    root.setRealizer(g, node);
    inner.getRealizer(a).setFrame(10, 10, 20, 20);
    inner.getRealizer(b).setFrame(10, 10, 20, 20);
    node.setFrame(20, 20, 100, 80);
    node.getLabelStyle().setIcon(icon(40, 12));
    DelegatingNodeRealizer d = new DelegatingNodeRealizer(node);
    // Setters pass through to the wrapped node, so its left inset becomes 2 and its auto-size
    // turns off.
    d.setMinInsets(new Insets(1, 2, 3, 4));
    d.setAutoSize(false);
    assertEquals(2, node.getInsets().left, 0);
    assertFalse(node.isAutoSize());
    // Content bounds are the union of the two children, both placed at (10, 10, 20, 20), and the
    // minimum width is the 40-wide icon.
    assertEquals(new Rectangle(10, 10, 20, 20), d.getContentBounds());
    assertEquals(40, d.getMinimumSize().width, 0);

    NodeLabelPositionProvider positions = new NodeLabelPositionProvider(root);
    // The label is centred over the frame's top: 20 + (100 - 40) / 2 = 50 and y 20. A plain node
    // gets (0, 0).
    assertEquals("(50.0, 20.0)", positions.get(g).toString());
    assertEquals("(0.0, 0.0)", positions.get(root.createNode()).toString());
  }
}
