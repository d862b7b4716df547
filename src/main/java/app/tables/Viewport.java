package app.tables;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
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
    this.zoom = zoom;
    repaint();
  }

  /** Below this zoom the renderer's sketch order is hit instead of the detailed one. */
  public double getZoomThreshold() { return 0.5; }

  /** Moves the view point so that the world point (x, y) is at the canvas's centre. */
  public void setCenter(double x, double y) {
    viewX = x - canvas.getWidth() / (2 * zoom);
    viewY = y - canvas.getHeight() / (2 * zoom);
    repaint();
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
    for (Iterator it = d.getElementOrder().createIterator(graph, 0x3); it.hasNext();) {
      Object o = it.next();
      if (o instanceof Element) {
        d.paintElement(g, (Element) o);
      } else {
        d.paintObject(g, (GraphObject) o);
      }
    }
    g.dispose();
  }

  static JComponent getCanvas(Viewport view) { return view.canvas; }

  static MouseInputAdapter getRecorder(Viewport view) { return view.recorder; }
}
