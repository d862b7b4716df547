/*
 * Tests a Viewport and its navigation helpers: ViewHost's zoom buttons and slider, OverviewPanel's
 * keys, NavigationPanel's edge scrolling, and port and bend dragging with their snap constraints.
 * It also covers a custom port location model, ActionDispatcher's key binding and
 * ContainerWatcher's tracking of components. Each test starts from the fields: a 200 × 100 view
 * holding node a at (10, 10), sized 30 × 30 with centre (25, 25), and a port on a. mouse() either
 * sends an event through the canvas to its listeners or hands it straight to an input mode.
 */
package app.tables;

import static org.junit.Assert.*;

import java.awt.event.*;
import java.awt.geom.Point2D;

import javax.swing.*;

import org.junit.Test;

import app.geom.Point;

public class NavigationTest {
  Viewport view = new Viewport();
  NodeRealizer g = view.getGraph();
  GraphObject a = g.getRealizer(g.createNode());
  JComponent canvas = view.getCanvasComponent();
  Node port = new Node(a);

  public NavigationTest() {
    // doLayout after setSize gives the canvas its 200 × 100 size, which the fit, keyboard and
    // edge-scroll expectations rely on.
    view.setSize(200, 100);
    view.doLayout();
    a.setFrame(10, 10, 30, 30);
  }

  void mouse(InputMode mode, int id, int x, int y) {
    // Button 1 held, one click, in canvas coordinates.
    MouseEvent e = new MouseEvent(canvas, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, 1);
    if (mode == null) {
      canvas.dispatchEvent(e);
    } else if (id == MouseEvent.MOUSE_PRESSED) {
      mode.mousePressed(e);
    } else {
      mode.mouseDragged(e);
    }
  }

  void assertCentre(double x, double y) {
    assertEquals(x, view.getCenter().getX(), 1e-9);
    assertEquals(y, view.getCenter().getY(), 1e-9);
  }

  @Test
  public void zoomButtonsClampToMaxThenMinAndRepeatWhileHeld() {
    ViewHost host = new ViewHost(view);
    // ViewHost's components are, in order, zoom in, zoom out, fit and the slider.
    JButton in = (JButton) host.getComponent(0);
    assertEquals("Zoom In", in.getToolTipText());
    // The action built with 1 describes itself as Zoom Out.
    assertEquals("Zoom Out", new ZoomAction(host, 1, null).getValue(Action.SHORT_DESCRIPTION));
    // One click zooms in by 1.25, and zoom out undoes it.
    in.doClick();
    assertEquals(1.25, view.getZoom(), 1e-9);
    ((JButton) host.getComponent(1)).doClick();
    assertEquals(1, view.getZoom(), 1e-9);
    // From 4.5 a step would pass maxZoom, so zoom stops at 5. With minZoom 6 set above maxZoom the
    // result is 6, so the minimum wins.
    host.maxZoom = 5;
    view.setZoom(4.5);
    in.doClick();
    assertEquals(5, view.getZoom(), 0);
    host.minZoom = 6;
    in.doClick();
    assertEquals(6, view.getZoom(), 0);
    ButtonModel m = in.getModel();
    // While the button is pressed the timer repeats the zoom, and it stops on release.
    m.setArmed(true);
    m.setPressed(true);
    assertTrue(((ZoomAction) in.getAction()).timer.isRunning());
    m.setPressed(false);
    assertFalse(((ZoomAction) in.getAction()).timer.isRunning());
    try {
      // A second argument of 0 is rejected.
      new ZoomAction(host, 0, null);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void fitToggleRestoresUnlessTheViewChangedElsewhere() {
    // The second node makes the contents box 130 wide and 30 high.
    g.getRealizer(g.createNode()).setFrame(110, 10, 30, 30);
    JButton fit = (JButton) new ViewHost(view).getComponent(2);
    view.setZoom(2);
    view.setCenter(0, 0);
    // The first click fits the contents; the second restores the earlier zoom of 2 and centre (0,
    // 0).
    fit.doClick();
    assertEquals(200 / 130.0, view.getZoom(), 1e-9); // box (10, 10)-(140, 40) in 200 x 100
    assertCentre(75, 25);
    fit.doClick();
    assertEquals(2, view.getZoom(), 0);
    assertCentre(0, 0);
    fit.doClick();
    view.setSize(300, 100); // a bounds change cancels the restore
    view.doLayout();
    // With the restore cancelled, the fourth click fits again, now across 300 pixels.
    fit.doClick();
    assertEquals(300 / 130.0, view.getZoom(), 1e-9);
  }

  @Test
  public void sliderFollowsZoomOnALogScaleAndSetsIt() {
    view.setZoom(10);
    ViewHost host = new ViewHost(view);
    JSlider slider = (JSlider) host.getComponent(3);
    // The slider shows 100 × log10(zoom), clamped to ±100. Zoom 10 gives 100, 1 gives 0, 0.01
    // gives -100, and 1000 still gives 100. Setting 50 gives a zoom of 10^0.5 = √10.
    assertEquals(100, slider.getValue());
    view.setZoom(1);
    assertEquals(0, slider.getValue());
    view.setZoom(0.01);
    assertEquals(-100, slider.getValue());
    view.setZoom(1000);
    assertEquals(100, slider.getValue());
    slider.setValue(50);
    assertEquals(Math.sqrt(10), view.getZoom(), 1e-9);
  }

  @Test
  public void overviewKeysZoomAndMoveOnlyWhenAllowed() {
    OverviewPanel panel = new OverviewPanel(view);
    KeyListener keys = panel.getKeyListeners()[0];
    view.setZoom(2);
    view.setCenter(100, 100);
    // Keys are ignored until the Overview.AllowKeyboardNavigation client property is TRUE.
    keys.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_SUBTRACT, '-'));
    assertEquals(2, view.getZoom(), 0);
    panel.putClientProperty("Overview.AllowKeyboardNavigation", Boolean.TRUE);
    keys.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_LEFT, '\uffff'));
    assertCentre(50, 100); // half of 200 pixels at zoom 2
    // Down moves by half the height instead: 100 pixels at zoom 2 are 50 units, and half of that
    // is 25.
    keys.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DOWN, '\uffff'));
    assertCentre(50, 125);
    // '+' zooms by 1.25, from 2 to 2.5.
    keys.keyPressed(new KeyEvent(panel, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ADD, '+'));
    assertEquals(2.5, view.getZoom(), 0);
  }

  @Test
  public void dragOutsideKeepsScrollingAndResendsTheDrag() {
    NavigationPanel panel = new NavigationPanel(view);
    final MouseEvent[] got = new MouseEvent[1];
    canvas.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseDragged(MouseEvent e) { got[0] = e; }
    });
    view.setZoom(2);
    // A drag inside the canvas does not start scrolling; a drag past its edges does, and a release
    // stops it.
    mouse(null, MouseEvent.MOUSE_DRAGGED, 100, 50);
    assertFalse(panel.timer.isRunning());
    mouse(null, MouseEvent.MOUSE_DRAGGED, -30, 250);
    assertTrue(panel.timer.isRunning());
    mouse(null, MouseEvent.MOUSE_RELEASED, -30, 250);
    assertFalse(panel.timer.isRunning());
    got[0] = null;
    Point2D vp = view.getViewPoint();
    // A tick scrolls by the overshoot and resends the last drag position to the canvas, so the
    // drag listener sees x -30.
    panel.nudger.actionPerformed(new ActionEvent(panel.timer, 0, null));
    assertEquals(vp.getX() - 5, view.getViewPoint().getX(), 1e-9); // -30 / (3 x 2)
    assertEquals(vp.getY() + 25, view.getViewPoint().getY(), 1e-9); // 150 / 6
    assertEquals(-30, got[0].getX());
    assertEquals(MouseEvent.MOUSE_DRAGGED, got[0].getID());
    mouse(null, MouseEvent.MOUSE_RELEASED, 0, 0);
  }

  /** Keeps a port on its node's right side, within the node's height. */
  static class RightSide implements PortLocationModel, PortLocation {
    final Point p;

    RightSide(Point p) { this.p = p; }

    public PortLocationModel getLocationModel() { return this; }

    public PortLocation createForPoints(Point s, Point t) { return new RightSide(s); }

    public PortLocation createForNode(GraphObject n, Point p) { return new RightSide(p); }

    /**
     * x is the node's right edge, and y is the stored point's y clamped between the node's top and
     * bottom.
     */
    public Point getLocation(Node port, PortLocation l) {
      GraphObject n = port.getOwner();
      return new Point(n.x + n.width, Math.max(n.y, Math.min(((RightSide) l).p.y, n.y + n.height)));
    }
  }

  PortMoveMode pressPort() {
    port.setPortLocation(new RightSide(Point.ORIGIN)); // at (40, 10)
    PortMoveMode mode = new PortMoveMode();
    view.addInputMode(mode);
    // The press lands one pixel right of and below the port.
    mouse(mode, MouseEvent.MOUSE_PRESSED, 41, 11);
    return mode;
  }

  @Test
  public void portMoveModeDragsThePortAlongItsModel() {
    // The mouse moves by (20, 10), aiming at (60, 20). The model keeps x at the right edge, 40, so
    // the port's offset from a's centre (25, 25) is (15, -5).
    mouse(pressPort(), MouseEvent.MOUSE_DRAGGED, 61, 21);
    assertEquals(15, port.dx, 0); // at (40, 20)
    assertEquals(-5, port.dy, 0);
  }

  @Test
  public void aPortStandsWhereItsModelSaysAfterItsNodeMovesAndGrows() {
    // The port's own model, not RightSide, records (40, 35) as the offset (15, 10) from a's
    // centre. It keeps that offset after a is moved and enlarged to centre (50, 50).
    PortLocation l = port.getPort().getLocationModel().createForNode(a, new Point(40, 35));
    port.setPortLocation(l);
    a.setFrame(20, 20, 60, 60);
    Point p = l.getLocationModel().getLocation(port, l);
    assertEquals(65, p.x, 0); // the offset (15, 10) from the centre
    assertEquals(60, p.y, 0);
    // A mask of all ones lets the hit test find the port at that point.
    assertSame(port, new GraphHitTester(view).hitTest(p.x, p.y, ~0, false).getPort());
  }

  @Test
  public void bendMoveModeSnapsInLineWithItsNeighbour() {
    Element e = g.getEdgeRealizer(g.createEdge(a.getNode(), g.createNode()));
    Handle bend = e.addHandle(80, 60, null, 0);
    BendMoveMode mode = new BendMoveMode();
    view.addInputMode(mode);
    // Dropped at x 29, 4 from a's centre at 25, the bend snaps in line with it; at 31 it does not.
    mouse(mode, MouseEvent.MOUSE_PRESSED, 80, 60);
    mouse(mode, MouseEvent.MOUSE_DRAGGED, 29, 70);
    assertEquals(25, bend.x, 0); // a's centre
    assertEquals(70, bend.y, 0);
    mouse(mode, MouseEvent.MOUSE_DRAGGED, 31, 70);
    assertEquals(31, bend.x, 0);
    bend.moveTo(80, 60); // the neighbour of a bend at (120, 100)
    // The new bend at (120, 100) follows bend. Dragged to y 62 it snaps to that neighbour's y of
    // 60; at 70 it stays free and keeps x 120.
    Handle next = e.addHandle(120, 100, bend, 1);
    mouse(mode, MouseEvent.MOUSE_PRESSED, 120, 100);
    mouse(mode, MouseEvent.MOUSE_DRAGGED, 120, 62);
    assertEquals(60, next.y, 0);
    mouse(mode, MouseEvent.MOUSE_DRAGGED, 120, 70);
    assertEquals(70, next.y, 0);
    assertEquals(120, next.x, 0);
  }

  @Test
  public void constraintsReturnTheAxesTheyFix() {
    PortMoveMode mode = pressPort();
    // apply returns the axes it fixes as bits, 1 for x and 2 for y, combined with the bits passed
    // in. Below, 2 | 1 = 3 and 4 | 2 = 6.
    PortAnchor anchor = new PortAnchor(port, null, Point.ORIGIN, (byte) 0);
    SnapConstraint c = new PortAnchorConstraint(mode, 0, anchor, (byte) 2);
    Point2D.Double p = new Point2D.Double(61, 21);
    assertEquals(1, c.apply(null, p, (byte) 0)); // the model moves x to 40
    // The constraint made with 2 reports x without moving p; the one made with 1 moves p.x to 41.
    assertEquals(61, p.x, 0);
    assertEquals(2, c.apply(null, new Point2D.Double(41, 51), (byte) 0));
    assertEquals(3, c.apply(null, new Point2D.Double(61, 51), (byte) 0));
    assertEquals(0, c.apply(null, new Point2D.Double(41, 31), (byte) 0));
    assertEquals(1, new PortAnchorConstraint(mode, 0, anchor, (byte) 1).apply(null, p, (byte) 0));
    assertEquals(41, p.x, 0);

    BendMoveMode bends = new BendMoveMode() {
      app.geom.Point getLocation() { return new Point(5, 5); }
    };
    // With the bend at (5, 5), apply snaps p.x to 5. It accepts points on that vertical except the
    // bend itself, and after an apply with 1 it no longer accepts them.
    OrthogonalConstraint o = new OrthogonalConstraint(bends, 5, null);
    assertEquals(3, o.apply(null, p, (byte) 2));
    assertEquals(5, p.x, 0);
    assertTrue(o.accepts(null, new Point(5, 9), (byte) 0));
    assertFalse(o.accepts(null, new Point(5, 5), (byte) 0));
    assertEquals(1, o.apply(null, p, (byte) 1));
    assertFalse(o.accepts(null, new Point(5, 9), (byte) 0));

    // Made with true, it fixes x at 7 and accepts only points with x 7; made with false, it fixes
    // y instead.
    CoordinateConstraint x = new CoordinateConstraint(5, null, true, 7, null);
    assertEquals(1, x.apply(null, p, (byte) 0));
    assertEquals(7, p.x, 0);
    assertEquals(6, new CoordinateConstraint(5, null, false, 7, null).apply(null, p, (byte) 4));
    assertEquals(7, p.y, 0);
    assertTrue(x.accepts(null, new Point(7, 0), (byte) 0));
    assertFalse(x.accepts(null, new Point(0, 7), (byte) 0));
  }

  @Test
  public void dispatcherPerformsCodeTwoOnTheEventSource() {
    JPanel c = new JPanel();
    final ActionEvent[] got = new ActionEvent[1];
    new ActionDispatcher(c, new ActionListener() {
      public void actionPerformed(ActionEvent e) { got[0] = e; }
    }).register(KeyStroke.getKeyStroke("DELETE"), "delete");
    KeyStroke k = KeyStroke.getKeyStroke("DELETE");
    KeyEvent e = new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, '\uffff');
    // notifyAction runs the action bound to DELETE as a key press would. The listener must receive
    // the panel as source and "2" as the command.
    SwingUtilities.notifyAction(c.getActionMap().get(c.getInputMap().get(k)), k, e, c, 0);
    assertSame(c, got[0].getSource());
    assertEquals("2", got[0].getActionCommand());
  }

  @Test
  public void watcherRegistersAddedChildrenAndUnregistersRemoved() {
    JPanel root = new JPanel();
    JPanel child = new JPanel();
    JLabel leaf = new JLabel();
    child.add(leaf);
    ContainerWatcher w = new ContainerWatcher(root);
    // Adding child also registers its existing descendant leaf. Removing leaf from child while
    // child is attached unregisters it.
    root.add(child);
    assertTrue(w.components.contains(leaf));
    child.remove(leaf);
    assertFalse(w.components.contains(leaf));
    child.add(leaf);
    // Once child is detached, one component stays registered, and labels added to child are no
    // longer tracked.
    root.remove(child);
    assertEquals(1, w.components.size());
    child.add(new JLabel());
    assertEquals(1, w.components.size());
  }
}
