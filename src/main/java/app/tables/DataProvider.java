package app.tables;

import java.awt.Graphics2D;

/**
 * The configurable node realizer: it paints through the components of its configuration, which
 * the registry ({@link #getRegistry}) holds by name.
 */
public class DataProvider extends GraphObject {
  // The component types, loaded by name on first use (NodeRealizerRegistry).
  static Class painterClass, styleApplierClass, boundsHandlerClass, intersectionTestClass,
      hitTesterClass, containsTestClass, hotSpotPainterClass, hotSpotHitTestClass,
      labelHandlerClass, layerVisitorClass, portProviderClass, groupDecoratorClass,
      sizeConstraintProviderClass, handleProviderClass, mouseInputProviderClass,
      userDataHandlerClass, unionRectCalculatorClass;
  private static final NodeRealizerRegistry registry = new NodeRealizerRegistry(null);

  RealizerConfig configuration = registry.getDefaultConfiguration();

  public static NodeRealizerRegistry getRegistry() { return registry; }

  static Class classForName(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(name);
    }
  }

  /** Called after the realizer took another configuration; subclasses react here. */
  protected void configurationChanged() {
  }

  public void paint(Graphics2D g) {
    if (configuration.painter != null) {
      configuration.painter.paint(this, g);
    } else {
      super.paint(g);
    }
  }

  public Object getUserData() { return getData(); }

  public void setUserData(Object data) { setData(data); }
}
