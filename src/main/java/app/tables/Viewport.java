package app.tables;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeSupport;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.event.MouseInputAdapter;

/**
 * The view component that shows a realizer graph on its canvas, at a zoom and a view point: the
 * world point at the canvas's top left corner. Its input modes listen on the canvas.
 */
public class Viewport extends JComponent {
  private NodeRealizer graph;
  private final LayeredPainter renderer = new LayeredPainter(new DefaultElementOrder());
  double zoom = 1;
  double viewX;
  double viewY;
  private final PropertyChangeSupport notifier = new PropertyChangeSupport(this);
  private final JComponent canvas = new JComponent() {
    protected void paintComponent(Graphics g) {
      paintGraph((Graphics2D) g.create());
    }
  };
  /** The last mouse event on the canvas while a popup of this view is open. */
  MouseEvent lastMouseEvent;
  private final MouseInputAdapter recorder = new MouseInputAdapter() {
    public void mousePressed(MouseEvent e) { lastMouseEvent = e; }

    public void mouseReleased(MouseEvent e) { lastMouseEvent = e; }

    public void mouseMoved(MouseEvent e) { lastMouseEvent = e; }

    public void mouseDragged(MouseEvent e) { lastMouseEvent = e; }
  };

  public Viewport() {
    setLayout(new BorderLayout());
    add(canvas);
    setGraph(new NodeRealizer());
  }

  public NodeRealizer getGraph() { return graph; }

  /** Shows another graph; listeners hear of it as the property "Graph". */
  public void setGraph(NodeRealizer graph) {
    NodeRealizer old = this.graph;
    if (old != null) {
      old.views.remove(this);
    }
    this.graph = graph;
    graph.views.add(this);
    firePropertyChange("Graph", old, graph);
    repaint();
  }

  public LayeredPainter getRenderer() { return renderer; }

  public double getZoom() { return zoom; }

  public void setZoom(double zoom) {
    Double old = Double.valueOf(this.zoom);
    this.zoom = zoom;
    notifier.firePropertyChange("Zoom", old, Double.valueOf(zoom));
    repaint();
  }

  /** Below this zoom the renderer's sketch order is hit instead of the detailed one. */
  public double getZoomThreshold() { return 0.5; }

  /** Moves the view point so that the world point (x, y) is at the canvas's centre. */
  public void setCenter(double x, double y) {
    setViewPoint(x - canvas.getWidth() / (2 * zoom), y - canvas.getHeight() / (2 * zoom));
  }

  public Point2D getCenter() {
    return new Point2D.Double(viewX + canvas.getWidth() / (2 * zoom), viewY + canvas.getHeight() / (2 * zoom));
  }

  public Point2D getViewPoint() { return new Point2D.Double(viewX, viewY); }

  public void setViewPoint(double x, double y) {
    Point2D old = getViewPoint();
    viewX = x;
    viewY = y;
    notifier.firePropertyChange("ViewPoint", old, getViewPoint());
    repaint();
  }

  /** The canvas's bounds, in pixels. */
  public Rectangle getViewBounds() { return canvas.getBounds(); }

  public JComponent getCanvasComponent() { return canvas; }

  /** Fires "Zoom", "ViewPoint" and "Bounds" as they change. */
  public PropertyChangeSupport getChangeNotifier() { return notifier; }

  public void setBounds(int x, int y, int width, int height) {
    Rectangle old = getBounds();
    super.setBounds(x, y, width, height);
    notifier.firePropertyChange("Bounds", old, getBounds());
  }

  public void updateView() { repaint(); }

  /** Zooms and centres on center; the view jumps, animated or not. */
  public void zoomTo(double zoom, Point2D center, boolean animate) {
    setZoom(zoom);
    setCenter(center.getX(), center.getY());
  }

  /** Zooms and centres so that every node and edge fills the canvas. */
  public void fitContent(boolean animate) {
    Rectangle2D box = null;
    for (Iterator it = renderer.getPaintDelegate().getElementOrder().createIterator(graph, 0x3); it.hasNext();) {
      Rectangle2D b = VisibilityFilter.bounds(it.next());
      if (box == null) {
        box = b;
      } else {
        box.add(b);
      }
    }
    if (box != null) {
      zoomTo(Math.min(canvas.getWidth() / box.getWidth(), canvas.getHeight() / box.getHeight()),
          new Point2D.Double(box.getCenterX(), box.getCenterY()), animate);
    }
  }

  /** Lets mode handle the mouse on the canvas. */
  public void addInputMode(InputMode mode) {
    mode.view = this;
    canvas.addMouseListener(mode);
    canvas.addMouseMotionListener(mode);
  }

  /** Opens popup on the canvas at the world point (x, y), recording the mouse while it is open. */
  void openPopup(JPopupMenu popup, double x, double y) {
    canvas.addMouseListener(recorder);
    canvas.addMouseMotionListener(recorder);
    popup.addPopupMenuListener(new PopupRemovalListener(this, popup, true, true));
    if (canvas.isShowing()) {
      popup.show(canvas, (int) ((x - viewX) * zoom), (int) ((y - viewY) * zoom));
    } else {
      // a canvas that is not on screen (headless) cannot show it
      popup.setInvoker(canvas);
    }
  }

  private void paintGraph(Graphics2D g) {
    g.scale(zoom, zoom);
    g.translate(-viewX, -viewY);
    PaintDelegate d = renderer.getPaintDelegate();
    // each label comes right after its owner
    for (Iterator it = d.getElementOrder().createIterator(graph, 0x1b); it.hasNext();) {
      Object o = it.next();
      if (o instanceof Element) {
        d.paintElement(g, (Element) o);
      } else if (o instanceof GraphObject) {
        d.paintObject(g, (GraphObject) o);
      } else {
        ((GraphLabel) o).paint(g);
      }
    }
    g.dispose();
  }

  static JComponent getCanvas(Viewport view) { return view.canvas; }

  static MouseInputAdapter getRecorder(Viewport view) { return view.recorder; }
}
