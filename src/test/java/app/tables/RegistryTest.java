/*
 * Tests the two registries: the node realizer registry, which maps a configuration name to
 * components keyed by class and applies them to DataProvider realizers, and the connector profile
 * registry, which maps a profile name to path, bend and observer components. The Realizer subclass
 * writes configuration changes and repaints into the shared log, so one list shows the order of
 * configure, change, repaint and paint calls. assertRefused expects an IllegalArgumentException
 * and compares its message, which may be null. A profile is refused unless it has both a
 * PathCalculator and a BendHandler.
 */
package app.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import app.graph.Model;
import b.f.fX;
import b.f.jd;
import b.f.jx;

public class RegistryTest {
  /**
   * A new list per test, since JUnit builds a new instance for each test method.
   */
  private final List log = new ArrayList();

  /**
   * An inner, not static, class so its overrides can write to the test's log.
   */
  private class Realizer extends DataProvider {
    protected void configurationChanged() { log.add("changed"); }

    public void repaint() { log.add("repaint"); }
  }

  private static void assertRefused(Runnable call, String message) {
    try {
      call.run();
      // Reached only when the call returns normally, which turns the missing exception into a
      // failure.
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals(message, e.getMessage());
    }
  }

  @Test
  public void nodeRealizerRegistryConfiguresAndPaintsRealizers() {
    NodeRealizerRegistry registry = DataProvider.getRegistry();
    Map map = registry.newMap();
    fX painter = new NodePainter() {
      public void paint(GraphObject node, Graphics2D g) { log.add("paint"); }

      public void paintSelection(GraphObject node, Graphics2D g) { log.add("selection"); }
    };
    map.put(fX.class, painter);
    map.put(jx.class, new jx() {
      public void configure(DataProvider realizer) { log.add("configure"); }
    });
    // An entry of a type the registry does not use; lookups below still resolve only the exact key
    // class they are given.
    map.put(String.class, "not a component");
    registry.addConfiguration("node", map);
    assertSame(painter, registry.getConfigurationOfType("node", fX.class));
    assertNull(registry.getConfigurationOfType("node", jd.class));
    // Object.class finds nothing, although every stored value is an Object.
    assertNull(registry.getConfigurationOfType("node", Object.class));
    assertNull(registry.getConfigurationOfType("none", fX.class));
    assertTrue(registry.getConfigurationNames().contains("node"));
    try {
      // The set of names is read-only.
      registry.getConfigurationNames().add("x");
      fail();
    } catch (UnsupportedOperationException expected) {
    }

    Realizer realizer = new Realizer();
    registry.applyConfiguration(realizer, "node");
    // Applying the same name twice logs configure, changed and repaint only once.
    registry.applyConfiguration(realizer, "node");
    Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
    realizer.paint(g);
    realizer.selected = true;
    realizer.paint(g);
    // The unselected paint logs paint and the selected one logs selection.
    assertEquals("[configure, changed, repaint, paint, selection]", log.toString());
    assertRefused(() -> registry.applyConfiguration(realizer, "none"),
        "Given configuration for GenericNodeRealizer does not exist: \"none\"");

    registry.removeConfiguration("node");
    assertFalse(registry.getConfigurationNames().contains("node"));
    assertNull(registry.getConfigurationOfType("node", fX.class));
  }

  @Test
  public void connectorsFollowTheirProfile() {
    ProfileRegistry registry = Connector.getRegistry();
    Map defaults = registry.defaultImplementations();
    // Two default parts, and each call builds new instances, as the second lookup gives a
    // different BendHandler.
    assertEquals(2, defaults.size());
    assertNotSame(defaults.get(BendHandler.class), registry.defaultImplementations().get(BendHandler.class));

    NodeRealizer graph = new NodeRealizer();
    Model a = graph.createNode();
    Model b = graph.createNode();
    graph.getRealizer(b).setFrame(100, 0, 30, 30);
    Connector connector = new Connector();
    graph.setRealizer(graph.createEdge(a, b), connector);
    // by default: the straight line, clipped at the two nodes; a bend stays where it is put
    assertEquals(new Rectangle2D.Float(30, 15, 70, 0), connector.getPath().getBounds2D());
    Handle bend = connector.addHandle(60, 50, null, 0);
    // Without a profile the bend moves exactly where it is told, to x 61.
    bend.moveTo(61, 52);
    assertEquals(61, bend.getX(), 0);

    Map parts = new HashMap();
    parts.put(PathCalculator.class, new PathCalculator() {
      public byte calculatePath(Connector c, GeneralPath path, Point2D p, Point2D q) {
        path.append(new Rectangle2D.Double(1, 2, 3, 4), false);
        return 0;
      }
    });
    parts.put(BendHandler.class, new BendHandler() {
      public void moveBend(Connector c, Handle h, double x, double y) {
        h.moveTo(Math.round(x / 10) * 10, Math.round(y / 10) * 10); // as a caller outside can
      }
    });
    parts.put(Observer.class, new Observer() {
      public void update(Connector c) { log.add(c.getPointCount() + " bends"); }
    });
    registry.addProfile("grid", parts);
    assertTrue(registry.getProfileNames().contains("grid"));
    assertSame(parts.get(PathCalculator.class), registry.getComponent("grid", PathCalculator.class));
    // Only the exact key classes resolve, not the classes of other implementations.
    assertNull(registry.getComponent("grid", DefaultPathCalculator.class));
    assertNull(registry.getComponent("grid", Grid.class));
    assertNull(registry.getComponent("none", PathCalculator.class));

    registry.applyProfile(connector, "grid");
    // Applied twice, the observer logs once; it saw the one bend, and afterwards the connector has
    // none.
    registry.applyProfile(connector, "grid");
    assertEquals("[1 bends]", log.toString());
    assertEquals(0, connector.getPointCount());
    // The path now comes from the custom calculator, the rectangle (1, 2, 3, 4).
    assertEquals(new Rectangle2D.Float(1, 2, 3, 4), connector.getPath().getBounds2D());
    bend = connector.addHandle(0, 0, null, 0);
    // The move passes through the bend handler: round(13 / 10) * 10 = 10 and round(27 / 10) * 10 =
    // 30.
    bend.moveTo(13, 27);
    assertEquals(10, bend.getX(), 0);
    assertEquals(30, bend.getY(), 0);

    registry.removeProfile("grid");
    assertFalse(registry.getProfileNames().contains("grid"));
    // A removed profile is refused with an exception whose message is null.
    assertRefused(() -> registry.applyProfile(connector, "grid"), null);
  }

  @Test
  public void aProfileNeedsAPathCalculatorAndABendHandler() {
    ProfileRegistry registry = Connector.getRegistry();
    // defaultImplementations hands out a new map each call, so removing entries here leaves the
    // registry unchanged.
    Map parts = registry.defaultImplementations();
    parts.remove(BendHandler.class);
    assertRefused(() -> registry.addProfile("half", parts), "Need BendHandler instance!");
    parts.remove(PathCalculator.class);
    parts.put(BendHandler.class, new SimpleBendHandler());
    // With the BendHandler back but the PathCalculator gone, the other message appears, and
    // neither refused call stores "half".
    assertRefused(() -> registry.addProfile("half", parts), "Need PathCalculator instance!");
    assertFalse(registry.getProfileNames().contains("half"));
  }
}
