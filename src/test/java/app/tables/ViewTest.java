/*
 * Swing tests around a Viewport: painting at a zoom and centre, hit testing under bit masks, a
 * popup edit mode that picks and shows menus, a listener that removes itself once a popup closes,
 * a selection data provider that follows the view's graph, the clipboard, and node and edge
 * labels. setUp gives every test the same scene: a at (10, 10) and b at (60, 10), both 30 x 30,
 * joined by ab, a port on a and a 40 x 40 label owned by a. Mouse events go to the view's canvas
 * and popups are closed by calling their listeners directly, so the tests run without showing any
 * window.
 */
package app.tables;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.junit.Before;
import org.junit.Test;

import app.geom.Point;
import app.graph.Edge;
import app.graph.Model;
import b.f.jd;

public class ViewTest {
  /**
   * Fields are built again for each test; the view is 100 x 100.
   */
  Viewport view = new Viewport();
  NodeRealizer g = view.getGraph();
  Model a;
  Model b;
  Edge ab;
  GraphObject ra;
  Node port;
  GroupLabelStyle label = new GroupLabelStyle();

  @Before
  public void setUp() {
    view.setSize(100, 100);
    view.doLayout();
    a = g.createNode();
    b = g.createNode();
    ra = g.getRealizer(a);
    ra.setFrame(10, 10, 30, 30);
    g.getRealizer(b).setFrame(60, 10, 30, 30);
    ab = g.createEdge(a, b);
    port = new Node(ra);
    // The offsets count from a's centre (25, 25): 25 + 13 = 38.
    port.dx = port.dy = 13; // at (38, 38)
    label.width = label.height = 40; // at (10, 10), over a to (50, 50)
    label.setPlacement((byte) 117);
    label.owner = ra;
    // The hit tests rely on the label having a model; one test sets it to null.
    label.model = new PortLabelModel();
    label.parameter = 0;
    ra.labels.add(label);
  }

  @Test
  public void viewPaintsRealizersAtItsZoomAndCentre() {
    PlainGraphView shown = new PlainGraphView(view);
    assertSame(shown, view.getParent());
    shown.setSize(200, 200);
    shown.doLayout();
    view.doLayout();
    g.getRealizer(b).setFrame(110, 10, 30, 30);
    // Screen = (world - centre) * 2 + 100: a's x 25 gives 0, b's x 110 gives 170, and the edge's y
    // 25 gives 100.
    view.setZoom(2);
    view.setCenter(75, 25);
    BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
    shown.paint(img.getGraphics());
    int gray = Color.LIGHT_GRAY.getRGB();
    assertEquals(gray, img.getRGB(10, 100)); // a's centre (25, 25) -> (0, 100)
    assertEquals(gray, img.getRGB(180, 100)); // b from x 170
    int fg = Viewport.getCanvas(view).getForeground().getRGB();
    assertEquals(fg, img.getRGB(100, 100)); // the edge at y 25
    // (100, 60) is world (75, 5), above the edge between the nodes, so it holds neither the node
    // gray nor the line colour.
    assertNotEquals(gray, img.getRGB(100, 60));
    assertNotEquals(fg, img.getRGB(100, 60));
  }

  @Test
  public void hitTesterRedirectsAnActiveLabelByItsBits() {
    GraphHitTester t = new GraphHitTester(view);
    InteractionContext hit = t.hitTest(38, 38, 0x51, false);
    // Without the last flag, one hit at (38, 38) holds the label, the node and the port.
    assertSame(label, hit.getLabelStyle());
    assertSame(a, hit.getNode());
    assertSame(port, hit.getPort());
    // With the flag set, the label at the port gives way to the port and no node is reported.
    hit = t.hitTest(38, 38, 0x51, true);
    assertSame(port, hit.getPort());
    assertNull(hit.getNode());
    // Dropping 0x40 from the mask (0x11) gives the node and no label.
    hit = t.hitTest(38, 38, 0x11, true);
    assertSame(a, hit.getNode());
    assertFalse(hit.hasLabelStyle());
    // off the owner and its port the label itself is hit
    assertSame(label, t.hitTest(43, 43, 0x51, true).getLabelStyle());
    label.model = null;
    // With no model the label gives way to the node under 0x51, while under 0x50 the label itself
    // is hit.
    assertSame(a, t.hitTest(38, 38, 0x51, true).getNode());
    assertSame(label, t.hitTest(38, 38, 0x50, true).getLabelStyle());
    label.model = new PortLabelModel();
    assertSame(port, t.hitTest(38, 38, 0x50, true).getPort());
    assertNull(t.hitTest(38, 38, 0x50, true).getLabelStyle());
    label.inactive = true;
    // An inactive label is not redirected.
    assertSame(label, t.hitTest(38, 38, 0x51, true).getLabelStyle());
  }

  @Test
  public void hitTesterSkipsInvisibleElementsAndUsesTheSketchOrderWhenZoomedOut() {
    Model c = g.createNode();
    g.getRealizer(c).setFrame(300, 300, 30, 30);
    GraphHitTester t = new GraphHitTester(view);
    // c at (300, 300) lies outside the 100 x 100 view and is not hit until the client property is
    // set.
    assertNull(t.hitTest(310, 310, 0x51, false).getNode());
    view.putClientProperty("Graph2DView.hitTestInvisibleElements", Boolean.TRUE);
    assertSame(c, t.hitTest(310, 310, 0x51, false).getNode());
    assertSame(ab, t.hitTest(50, 25, 0x2, false).getEdge());
    // At zoom 0.4 only the node is reported, with no port or label.
    view.setZoom(0.4);
    InteractionContext hit = t.hitTest(38, 38, 0x51, false);
    assertSame(a, hit.getNode());
    assertNull(hit.getPort());
    assertFalse(hit.hasLabelStyle());
  }

  /**
   * Gives each popup kind its own menu and records which one showPopup received.
   */
  class Mode extends PopupEditMode {
    JPopupMenu node = menu();
    JPopupMenu paper = menu();
    JPopupMenu selection = menu();
    JPopupMenu nodeLabel = menu();
    JPopupMenu edgeLabel = menu();
    JPopupMenu shown;

    Mode(Viewport v) { super(v); }

    /**
     * Each menu gets an item; the edge popup is not overridden, and a right press on the edge
     * shows nothing.
     */
    JPopupMenu menu() {
      JPopupMenu m = new JPopupMenu();
      m.add("item");
      return m;
    }

    public JPopupMenu getNodePopup(Model n) { return node; }

    public JPopupMenu getPaperPopup(double x, double y) { return paper; }

    public JPopupMenu getSelectionPopup(double x, double y) { return selection; }

    public JPopupMenu getNodeLabelPopup(GroupLabelStyle l) { return nodeLabel; }

    public JPopupMenu getEdgeLabelPopup(EdgeLabel l) { return edgeLabel; }

    protected void showPopup(JPopupMenu p, double x, double y) {
      shown = p;
      super.showPopup(p, x, y);
    }

    JPopupMenu press(int x, int y) {
      // Cleared first, so null afterwards means no popup was shown.
      shown = null;
      mouse(MouseEvent.MOUSE_PRESSED, x, y);
      return shown;
    }
  }

  void mouse(int id, int x, int y) {
    JComponent canvas = Viewport.getCanvas(view);
    // A right-button press with the button-3 mask, in canvas pixels, which here match world
    // coordinates.
    canvas.dispatchEvent(new MouseEvent(canvas, id, 0, InputEvent.BUTTON3_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON3));
  }

  static void hide(JPopupMenu p) {
    for (PopupMenuListener l : p.getPopupMenuListeners()) {
      // Calling the listeners directly stands in for the menu really closing.
      l.popupMenuWillBecomeInvisible(new PopupMenuEvent(p));
    }
  }

  @Test
  public void popupModeSelectsWhatARightPressHitsAndShowsItsPopup() {
    Mode m = new Mode(view);
    g.setNodeSelected(b, true);
    // The press picks a's popup, invoked on the canvas, and leaves a as the only selected node,
    // dropping b.
    assertSame(m.node, m.press(25, 25));
    assertSame(Viewport.getCanvas(view), m.node.getInvoker());
    assertEquals(Arrays.asList(a), g.selectedNodes());
    // Empty paper with a selection present gives the selection popup and keeps the selection.
    assertSame(m.selection, m.press(90, 90));
    assertEquals(Arrays.asList(a), g.selectedNodes());
    assertNull(m.press(50, 25)); // the edge's popup is empty
    assertEquals(Arrays.asList(a), g.selectedNodes());
    assertTrue(g.selectedEdges().isEmpty());
    g.unselectAll();
    // Empty paper with no selection gives the paper popup.
    assertSame(m.paper, m.press(90, 90));
    assertTrue(g.isSelectionEmpty());
    // With recording off the node popup still opens, but the selection stays empty.
    m.setRecordEnabled(false);
    assertSame(m.node, m.press(25, 25));
    assertTrue(g.isSelectionEmpty());
    // the popup closes while the button is down: the release drops the pending action
    hide(m.node);
    // A pending action remains after the popup closes, until the release.
    assertNotNull(PopupEditMode.getPendingAction(m));
    mouse(MouseEvent.MOUSE_RELEASED, 25, 25);
    assertNull(PopupEditMode.getPendingAction(m));
  }

  @Test
  public void popupModeHitOrder() {
    Mode m = new Mode(view);
    Handle bend = g.getEdgeRealizer(ab).addHandle(50, 25, null, 0);
    // Nothing selected: the node wins even though the hit also holds a port and a label.
    assertEquals(PopupEditMode.HIT_NODE, m.classifyHit(hit(38, 38, ra, port, label), 38, 38));
    g.setNodeSelected(a, true);
    g.setNodeSelected(b, true);
    // With two selected nodes the port comes first, then the label, then the selection.
    assertEquals(PopupEditMode.HIT_NODE_PORT, m.classifyHit(hit(38, 38, ra, port, label), 38, 38));
    assertEquals(PopupEditMode.HIT_NODE_LABEL, m.classifyHit(hit(38, 38, ra, label), 38, 38));
    assertEquals(PopupEditMode.HIT_SELECTION, m.classifyHit(hit(38, 38), 38, 38));
    g.setNodeSelected(b, false);
    m.setMultiSelect(false);
    // With multi-select off and one node selected, a node hit still counts as a selection hit.
    assertEquals(PopupEditMode.HIT_SELECTION, m.classifyHit(hit(38, 38, ra), 38, 38));
    Element e = g.getEdgeRealizer(ab);
    // On the edge a bend wins over the edge itself.
    assertEquals(PopupEditMode.HIT_BEND, m.classifyHit(hit(50, 25, e, bend), 50, 25));
    assertEquals(PopupEditMode.HIT_EDGE, m.classifyHit(hit(50, 25, e), 50, 25));
    g.unselectAll();
    assertEquals(PopupEditMode.HIT_PAPER, m.classifyHit(hit(38, 38), 38, 38));
  }

  InteractionContext hit(double x, double y, Object... elements) {
    // Builds a hit holding exactly the given elements, in order.
    return new InteractionContext(g, Arrays.asList(elements).iterator(), x, y, false);
  }

  @Test
  public void popupRemovalListenerTakesTheRecorderOffTheCanvasOnce() {
    JComponent canvas = Viewport.getCanvas(view);
    JPopupMenu p = new JPopupMenu();
    // Opening the popup adds the recorder to the canvas's mouse listeners.
    view.openPopup(p, 20, 20);
    List mice = Arrays.asList(canvas.getMouseListeners());
    assertTrue(mice.contains(Viewport.getRecorder(view)));
    hide(p);
    // Closing removes it from the mouse and the motion listeners, and the listener drops itself
    // from the popup too.
    assertFalse(Arrays.asList(canvas.getMouseListeners()).contains(Viewport.getRecorder(view)));
    assertFalse(Arrays.asList(canvas.getMouseMotionListeners()).contains(Viewport.getRecorder(view)));
    for (PopupMenuListener l : p.getPopupMenuListeners()) {
      assertFalse(l instanceof PopupRemovalListener);
    }
  }

  @Test
  public void selectionSupportMovesItsProviderWithTheViewsGraph() {
    SelectionSupport s = new SelectionSupport(view);
    app.graph.DataProvider mine = SelectionSupport.getProvider(s);
    // The support puts its provider on the graph under SELECTION_KEY, and the provider reflects
    // node selection.
    assertSame(mine, g.getDataProvider(SelectionSupport.SELECTION_KEY));
    g.setNodeSelected(a, true);
    assertTrue(mine.getBool(a));
    assertFalse(mine.getBool(b));
    NodeRealizer other = new NodeRealizer();
    app.graph.DataProvider theirs = SelectionSupport.getProvider(new SelectionSupport(new Viewport()));
    other.addDataProvider(SelectionSupport.SELECTION_KEY, theirs);
    // Switching graphs takes the provider off the old graph; a graph that already has one keeps
    // its own.
    view.setGraph(other);
    assertNull(g.getDataProvider(SelectionSupport.SELECTION_KEY));
    assertSame(theirs, other.getDataProvider(SelectionSupport.SELECTION_KEY));
    view.setGraph(new NodeRealizer());
    assertSame(theirs, other.getDataProvider(SelectionSupport.SELECTION_KEY));
    // A new graph without a provider gets this support's provider, while other keeps theirs.
    assertSame(mine, view.getGraph().getDataProvider(SelectionSupport.SELECTION_KEY));
  }

  @Test
  public void clipboardHoldsACopyOfTheSelectionUnderTheGraphFlavorOnly() throws Exception {
    Model c = g.createNode();
    g.createEdge(b, c);
    g.setNodeSelected(a, true);
    g.setNodeSelected(b, true);
    Clipboard clipboard = new Clipboard("test");
    new GraphClipboard(view).copy(clipboard);
    Transferable t = clipboard.getContents(null);
    assertEquals(Arrays.asList(GraphClipboard.getGraphFlavor()), Arrays.asList(t.getTransferDataFlavors()));
    NodeRealizer copy = (NodeRealizer) t.getTransferData(GraphClipboard.getGraphFlavor());
    // a and b with edge ab; the edge b to c is left out because c is not selected.
    assertEquals(2, copy.nodeCount());
    assertEquals(1, copy.edgeCount());
    // The copy keeps positions, so a's x is still 10.
    assertEquals(10, copy.getRealizer(copy.nodes().node()).getX(), 0);
    // A separately built flavor for CopiedGraph returns the same object.
    assertSame(copy, t.getTransferData(new DataFlavor(CopiedGraph.class, "Graph")));
    assertFalse(t.isDataFlavorSupported(DataFlavor.stringFlavor));
    try {
      t.getTransferData(DataFlavor.stringFlavor);
      fail();
    } catch (UnsupportedFlavorException expected) {
    }
  }

  /**
   * Color.getRGB includes an opaque alpha byte, as BufferedImage.getRGB does, so the two compare
   * directly.
   */
  static final int RED = Color.RED.getRGB();
  /**
   * A 12 x 12 red square, so each label's box shows up in the image.
   */
  static final Icon ICON = new Icon() {
    public void paintIcon(Component c, Graphics g, int x, int y) {
      g.setColor(Color.RED);
      g.fillRect(x, y, 12, 12);
    }

    public int getIconWidth() { return 12; }

    public int getIconHeight() { return 12; }
  };

  /** A 30 x 30 configurable node at (x, y) whose label has ICON. */
  DataProvider labelled(double x, double y) {
    DataProvider r = new DataProvider();
    r.setFrame(x, y, 30, 30);
    r.getLabel(0).setIcon(ICON);
    g.setRealizer(g.createNode(), r);
    return r;
  }

  EdgeLabel edgeLabel(Edge e, double share) {
    EdgeLabel l = new EdgeLabel();
    l.setIcon(ICON);
    // The share places the label at that fraction of the edge's path length.
    l.setLabelModel(new GraphEdgeLabelModel(), share);
    g.getEdgeRealizer(e).addLabel(l);
    return l;
  }

  /** c at (10, 60) and d at (60, 60), labelled, and an edge between them with a label in its middle. */
  DataProvider[] labelledPair() {
    // c at (10, 60) and d at (60, 60); the edge runs between them at y 75.
    DataProvider[] cd = {labelled(10, 60), labelled(60, 60)};
    edgeLabel(g.createEdge(cd[0].getNode(), cd[1].getNode()), 0.5);
    return cd;
  }

  @Test
  public void viewPaintsLabelsOverTheirOwnersAndTheSelection() {
    DataProvider[] cd = labelledPair();
    g.setNodeSelected(cd[1].getNode(), true);
    g.setEdgeSelected(ab, true);
    BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
    Graphics2D gr = img.createGraphics();
    gr.setColor(Color.WHITE);
    gr.fillRect(0, 0, 100, 100);
    gr.setColor(Color.BLACK);
    view.paint(gr);
    // Boxes are centred: c's centre x 25 gives 19, the edge middle 50 gives 44, d's 75 gives 69,
    // and y 75 - 6 = 69.
    for (int x : new int[] {19, 44, 69}) { // the labels' boxes, 12 x 12 from (x, 69)
      assertEquals(RED, img.getRGB(x, 69));
      assertEquals(RED, img.getRGB(x + 11, 80));
      assertNotEquals(RED, img.getRGB(x - 1, 69));
      assertNotEquals(RED, img.getRGB(x + 12, 80));
    }
    assertNotEquals(img.getRGB(11, 75), img.getRGB(61, 75)); // d's outline is wider than c's
    // ab is selected, so its line at y 25 also covers y 26; the unselected edge at y 75 does not
    // reach y 76.
    assertEquals(img.getRGB(42, 25), img.getRGB(42, 26)); // so is ab's line, at y 25
    assertNotEquals(img.getRGB(42, 75), img.getRGB(42, 76));
  }

  @Test
  public void hitTesterFindsLabelsWhereTheyStandAndAsksTheRealizer() {
    DataProvider c = labelled(10, 60);
    GraphHitTester t = new GraphHitTester(view);
    // ~0 sets every bit, yet (0, 0) holds nothing.
    assertNull(t.hitTest(0, 0, ~0, false).getLabelStyle());
    assertSame(c.getLabel(0), t.hitTest(25, 75, ~0, false).getLabelStyle());
    // As with the setUp label, the last flag and 0x11 give the node, not the label.
    InteractionContext hit = t.hitTest(25, 75, 0x11, true);
    assertSame(c.getNode(), hit.getNode());
    assertFalse(hit.hasLabelStyle());
    Map map = DataProvider.getRegistry().newMap();
    // The component decides hits: only points left of the middle, here x < 10 + 30 / 2 = 25, hit
    // the node.
    map.put(jd.class, (jd) (n, x, y) -> x < n.getX() + n.getWidth() / 2);
    NodeRealizerRegistry.configureRealizer(c, "left half", map);
    assertSame(c.getNode(), t.hitTest(15, 62, 0x1, false).getNode());
    // x 35 is inside c's frame but right of 25, so it misses.
    assertNull(t.hitTest(35, 62, 0x1, false).getNode());
  }

  @Test
  public void popupModeOpensTheLabelPopupsWithTwoNodesSelected() {
    Mode m = new Mode(view);
    labelledPair();
    g.setNodeSelected(a, true);
    g.setNodeSelected(b, true);
    // A press on c's label with two nodes selected opens the node label popup.
    assertSame(m.nodeLabel, m.press(25, 75));
    // Both are selected again so the second press meets the same two-node selection.
    g.setNodeSelected(a, true);
    g.setNodeSelected(b, true);
    assertSame(m.edgeLabel, m.press(50, 75));
  }

  static void assertCentre(GraphLabel l, double x, double y) {
    app.geom.Bounds box = l.getBounds();
    // Centre of the label box, to a tolerance of 1e-6.
    assertEquals(x, box.x + box.width / 2, 1e-6);
    assertEquals(y, box.y + box.height / 2, 1e-6);
  }

  @Test
  public void labelModelsPlaceLabelsByTheirParameters() {
    GroupLabelStyle l = labelled(10, 60).getLabel(0);
    l.setLabelModel(new GraphNodeLabelModel(), new Point(20, 0));
    // c's centre (25, 75) plus the offset (20, 0) gives (45, 75).
    assertCentre(l, 45, 75);
    g.getEdgeRealizer(ab).addHandle(25, 70, null, 0);
    g.getEdgeRealizer(ab).addHandle(75, 70, null, 0);
    // the path: (25, 40) down to (25, 70), right to (75, 70), up to (75, 40); 110 long
    assertCentre(edgeLabel(ab, 0.5), 50, 70);
    // A quarter is 27.5, still on the first segment: (25, 40 + 27.5).
    assertCentre(edgeLabel(ab, 0.25), 25, 67.5);
  }
}
