package app.tables;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * The configurable node realizer: it paints through the components of its configuration, which
 * the registry ({@link #getRegistry}) holds by name.
 */
public class DataProvider extends GraphObject {
  private static final NodeRealizerRegistry registry = new NodeRealizerRegistry(null);

  protected RealizerConfig config = registry.getDefaultConfiguration();
  /** Style values by key, such as the opacity of a group's state icon. */
  private HashMap styles = new HashMap();

  /** A configurable realizer starts with one label. */
  public DataProvider() {
    GroupLabelStyle label = new GroupLabelStyle();
    label.owner = this;
    labels.add(label);
  }

  public DataProvider(GraphObject realizer) {
    this();
    setFrame(realizer.x, realizer.y, realizer.width, realizer.height);
    data = realizer.data;
    if (realizer instanceof DataProvider) {
      config = ((DataProvider) realizer).config;
      styles.putAll(((DataProvider) realizer).styles);
    }
  }

  public GraphObject copy(GraphObject realizer) { return new DataProvider(realizer); }

  /** Takes the source's box, user data, configuration and style values. */
  protected void copyFrom(DataProvider source) {
    setFrame(source.x, source.y, source.width, source.height);
    data = source.data;
    config = source.config;
    styles = new HashMap(source.styles);
  }

  public static NodeRealizerRegistry getRegistry() { return registry; }

  /** Called after the realizer took another configuration; subclasses react here. */
  protected void configurationChanged() {
  }

  /** A selected realizer is painted by its painter's paintSelection, where it has one. */
  public void paint(Graphics2D g) {
    if (selected && config.painter instanceof NodePainter) {
      ((NodePainter) config.painter).paintSelection(this, g);
    } else if (config.painter != null) {
      config.painter.paint(this, g);
    } else {
      super.paint(g);
    }
  }

  /** The configuration's hit tester decides, else the box. */
  public boolean contains(double x, double y) {
    return config.hitTester != null ? config.hitTester.isHit(this, x, y) : super.contains(x, y);
  }

  public void setBounds(Rectangle2D bounds) {
    setFrame(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
  }

  public Rectangle2D.Double getFrame() { return new Rectangle2D.Double(x, y, width, height); }

  public void refresh() { repaint(); }

  public Object getData(String key) { return styles.get(key); }

  public void setData(String key, Object value) { styles.put(key, value); }

  public void writeState(ObjectOutputStream out) throws IOException {
    out.writeDouble(x);
    out.writeDouble(y);
    out.writeDouble(width);
    out.writeDouble(height);
  }

  public void readState(ObjectInputStream in) throws IOException, ClassNotFoundException {
    setFrame(in.readDouble(), in.readDouble(), in.readDouble(), in.readDouble());
  }

  public Object getUserData() { return getData(); }

  public void setUserData(Object data) { setData(data); }
}
