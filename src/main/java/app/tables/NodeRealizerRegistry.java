/*
 * Stores named realizer configurations, each built from a map keyed by component class.
 * addConfiguration builds and stores a configuration; applyConfiguration looks one up by name,
 * assigns it to a DataProvider and refreshes that realizer. configureRealizer builds a
 * configuration directly on a realizer without storing it. The default configuration is kept apart
 * from the named map.
 */
package app.tables;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import b.f.*;

public final class NodeRealizerRegistry {
   private final RealizerConfig defaultConfig;
   Map configurations;
   Set configurationNames;

   /**
    * Gives callers an empty map to fill with component-class keys before addConfiguration.
    */
   public Map newMap() {
      return new HashMap();
   }

   public Map createMap() { return newMap(); }

   /**
    * An existing name is replaced; the components are read once here, so later changes to the map
    * do not affect the stored configuration.
    */
   public void addConfiguration(String name, Map components) {
      RealizerConfig config = createConfiguration(name, components);
      this.configurations.put(name, config);
   }

   public Object getConfigurationOfType(String name, Class type) {
      // An unknown name returns null here, while getConfiguration throws for the same case. The
      // type must be the exact component type, so passing a subtype or supertype also returns
      // null.
      RealizerConfig config = (RealizerConfig)this.configurations.get(name);
      if (config == null) {
         return null;
      } else if (type == fX.class) {
         return config.painter;
      } else if (type == ia.class) {
         return config.styleApplier;
      } else if (type == kP.class) {
         return config.boundsHandler;
      } else if (type == iU.class) {
         return config.intersectionTest;
      } else if (type == jd.class) {
         return config.hitTester;
      } else if (type == ff.class) {
         return config.containsTest;
      } else if (type == bS.class) {
         return config.hotSpotPainter;
      } else if (type == ek.class) {
         return config.hotSpotHitTest;
      } else if (type == da.class) {
         return config.labelHandler;
      } else if (type == iv.class) {
         return config.layerVisitor;
      } else if (type == bC.class) {
         return config.portProvider;
      } else if (type == b.f.a.c.class) {
         return config.groupUpdater;
      } else if (type == dT.class) {
         return config.sizeConstraintProvider;
      } else if (type == jx.class) {
         return config.handleProvider;
      } else if (type == ai.class) {
         return config.mouseInputProvider;
      } else if (type == kD.class) {
         return config.userDataHandler;
      } else {
         return type == fO.class ? config.unionRectCalculator : null;
      }
   }

   RealizerConfig getDefaultConfiguration() {
      return this.defaultConfig;
   }

   /**
    * Unlike getConfigurationOfType, an unknown name is an error here.
    */
   RealizerConfig getConfiguration(String name) {
      RealizerConfig config = (RealizerConfig)this.configurations.get(name);
      if (config == null) {
         throw new IllegalArgumentException("Given configuration for GenericNodeRealizer does not exist: \"" + name + "\"");
      } else {
         return config;
      }
   }

   public void applyConfiguration(DataProvider realizer, String name) {
      RealizerConfig config = this.getConfiguration(name);
      // Compared by identity, so reapplying the same configuration skips the update and repaint.
      if (realizer.config != config) {
         realizer.config = config;
         updateRealizer(realizer);
      }

   }

   /**
    * A read-only live view of the keys: later adds and removes show through it, and changes made
    * through it throw UnsupportedOperationException.
    */
   public Set getConfigurationNames() {
      return this.configurationNames;
   }

   public void removeConfiguration(String name) {
      this.configurations.remove(name);
   }

   /**
    * The handle provider, when present, configures the realizer before the change notice and the
    * repaint.
    */
   static void updateRealizer(DataProvider realizer) {
      jx handleProvider = realizer.config.handleProvider;
      if (handleProvider != null) {
         handleProvider.configure(realizer);
      }

      realizer.configurationChanged();
      realizer.repaint();
   }

   static void configureRealizer(DataProvider realizer, String name, Map components) {
      realizer.config = createConfiguration(name, components);
      updateRealizer(realizer);
   }

   /**
    * A missing key leaves its field null; keys must be the exact Class objects, and a value of the
    * wrong type fails with ClassCastException.
    */
   private static RealizerConfig createConfiguration(String name, Map components) {
      RealizerConfig config = new RealizerConfig(name);
      config.painter = (fX)components.get(fX.class);
      config.styleApplier = (ia)components.get(ia.class);
      config.boundsHandler = (kP)components.get(kP.class);
      config.intersectionTest = (iU)components.get(iU.class);
      config.hitTester = (jd)components.get(jd.class);
      config.containsTest = (ff)components.get(ff.class);
      config.hotSpotPainter = (bS)components.get(bS.class);
      config.hotSpotHitTest = (ek)components.get(ek.class);
      config.labelHandler = (da)components.get(da.class);
      config.layerVisitor = (iv)components.get(iv.class);
      config.portProvider = (bC)components.get(bC.class);
      config.groupUpdater = (b.f.a.c)components.get(b.f.a.c.class);
      config.sizeConstraintProvider = (dT)components.get(dT.class);
      config.handleProvider = (jx)components.get(jx.class);
      config.mouseInputProvider = (ai)components.get(ai.class);
      config.userDataHandler = (kD)components.get(kD.class);
      config.unionRectCalculator = (fO)components.get(fO.class);
      return config;
   }

   private NodeRealizerRegistry() {
      super();
      // The default configuration is not put in the map, so getConfiguration("DEFAULT") throws
      // unless that name is added.
      this.defaultConfig = new RealizerConfig("DEFAULT");
      this.configurations = new HashMap();
      // Made after the map exists, so the view tracks every later put and remove.
      this.configurationNames = Collections.unmodifiableSet(this.configurations.keySet());
   }

   /**
    * Delegates to the private constructor.
    */
   NodeRealizerRegistry(RegistryAccess access) {
      this();
   }
}
