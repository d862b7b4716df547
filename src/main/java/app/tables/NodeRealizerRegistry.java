package app.tables;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import b.f.*;

/**
 * Holds named RealizerConfig entries. Each entry has at most one component per known type, and a
 * realizer points at one entry. Switching the entry configures the realizer and repaints it.
 */
public final class NodeRealizerRegistry {
   private final RealizerConfig defaultConfig;
   Map configurations;
   Set configurationNames;

   /**
    * Gives an empty map to fill with component class to instance pairs before calling
    * addConfiguration.
    */
   public Map newMap() {
      return new HashMap();
   }

   public Map createMap() { return newMap(); }

   /**
    * A name that already exists is overwritten. Realizers still holding the old config keep it
    * until applyConfiguration runs again, because that check compares by identity.
    */
   public void addConfiguration(String name, Map components) {
      // Only the component types read in createConfiguration are taken. Other keys are ignored,
      // and a missing type leaves its field null.
      RealizerConfig config = createConfiguration(name, components);
      this.configurations.put(name, config);
   }

   // component classes are resolved lazily by name and cached in DataProvider
   public Object getConfigurationOfType(String name, Class type) {
      // An unknown name returns null here, while getConfiguration throws for the same case. The
      // type must be the exact cached Class object, so passing a subtype or supertype also returns
      // null.
      RealizerConfig config = (RealizerConfig)this.configurations.get(name);
      if (config == null) {
         return null;
      } else if (type == (DataProvider.painterClass != null ? DataProvider.painterClass : (DataProvider.painterClass = DataProvider.classForName("b.f.fX")))) {
         return config.painter;
      } else if (type == (DataProvider.styleApplierClass != null ? DataProvider.styleApplierClass : (DataProvider.styleApplierClass = DataProvider.classForName("b.f.ia")))) {
         return config.styleApplier;
      } else if (type == (DataProvider.boundsHandlerClass != null ? DataProvider.boundsHandlerClass : (DataProvider.boundsHandlerClass = DataProvider.classForName("b.f.kP")))) {
         return config.boundsHandler;
      } else if (type == (DataProvider.intersectionTestClass != null ? DataProvider.intersectionTestClass : (DataProvider.intersectionTestClass = DataProvider.classForName("b.f.iU")))) {
         return config.intersectionTest;
      } else if (type == (DataProvider.hitTesterClass != null ? DataProvider.hitTesterClass : (DataProvider.hitTesterClass = DataProvider.classForName("b.f.jd")))) {
         return config.hitTester;
      } else if (type == (DataProvider.containsTestClass != null ? DataProvider.containsTestClass : (DataProvider.containsTestClass = DataProvider.classForName("b.f.ff")))) {
         return config.containsTest;
      } else if (type == (DataProvider.hotSpotPainterClass != null ? DataProvider.hotSpotPainterClass : (DataProvider.hotSpotPainterClass = DataProvider.classForName("b.f.bS")))) {
         return config.hotSpotPainter;
      } else if (type == (DataProvider.hotSpotHitTestClass != null ? DataProvider.hotSpotHitTestClass : (DataProvider.hotSpotHitTestClass = DataProvider.classForName("b.f.ek")))) {
         return config.hotSpotHitTest;
      } else if (type == (DataProvider.labelHandlerClass != null ? DataProvider.labelHandlerClass : (DataProvider.labelHandlerClass = DataProvider.classForName("b.f.da")))) {
         return config.labelHandler;
      } else if (type == (DataProvider.layerVisitorClass != null ? DataProvider.layerVisitorClass : (DataProvider.layerVisitorClass = DataProvider.classForName("b.f.iv")))) {
         return config.layerVisitor;
      } else if (type == (DataProvider.portProviderClass != null ? DataProvider.portProviderClass : (DataProvider.portProviderClass = DataProvider.classForName("b.f.bC")))) {
         return config.portProvider;
      } else if (type == (DataProvider.groupDecoratorClass != null ? DataProvider.groupDecoratorClass : (DataProvider.groupDecoratorClass = DataProvider.classForName("b.f.a.c")))) {
         return config.groupUpdater;
      } else if (type == (DataProvider.sizeConstraintProviderClass != null ? DataProvider.sizeConstraintProviderClass : (DataProvider.sizeConstraintProviderClass = DataProvider.classForName("b.f.dT")))) {
         return config.sizeConstraintProvider;
      } else if (type == (DataProvider.handleProviderClass != null ? DataProvider.handleProviderClass : (DataProvider.handleProviderClass = DataProvider.classForName("b.f.jx")))) {
         return config.handleProvider;
      } else if (type == (DataProvider.mouseInputProviderClass != null ? DataProvider.mouseInputProviderClass : (DataProvider.mouseInputProviderClass = DataProvider.classForName("b.f.ai")))) {
         return config.mouseInputProvider;
      } else if (type == (DataProvider.userDataHandlerClass != null ? DataProvider.userDataHandlerClass : (DataProvider.userDataHandlerClass = DataProvider.classForName("b.f.kD")))) {
         return config.userDataHandler;
      } else {
         // Any type not listed above gets null, the same as an unknown name.
         return type == (DataProvider.unionRectCalculatorClass != null ? DataProvider.unionRectCalculatorClass : (DataProvider.unionRectCalculatorClass = DataProvider.classForName("b.f.fO"))) ? config.unionRectCalculator : null;
      }
   }

   RealizerConfig getDefaultConfiguration() {
      return this.defaultConfig;
   }

   /**
    * Unlike getConfigurationOfType, an unknown name is an error here, not a null result.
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
      // The identity check skips configure and repaint when the realizer already uses this exact
      // config.
      if (realizer.config != config) {
         realizer.config = config;
         updateRealizer(realizer);
      }

   }

   /**
    * This is a live, unmodifiable view of the registered names. Later adds and removes show up in
    * it, and trying to modify it throws UnsupportedOperationException.
    */
   public Set getConfigurationNames() {
      return this.configurationNames;
   }

   /**
    * Realizers that already reference the removed config keep using it. The name disappears from
    * getConfigurationNames at once.
    */
   public void removeConfiguration(String name) {
      this.configurations.remove(name);
   }

   /**
    * The handle provider, if any, runs first. The change notification and the repaint run after
    * it, even when no handle provider is set.
    */
   static void updateRealizer(DataProvider realizer) {
      jx handleProvider = realizer.config.handleProvider;
      if (handleProvider != null) {
         handleProvider.configure(realizer);
      }

      realizer.configurationChanged();
      realizer.repaint();
   }

   /**
    * Builds a config just for this realizer without adding it to configurations, so its name
    * cannot be found by getConfiguration.
    */
   static void configureRealizer(DataProvider realizer, String name, Map components) {
      realizer.config = createConfiguration(name, components);
      updateRealizer(realizer);
   }

   /**
    * A value that is not an instance of its key's type makes the cast throw ClassCastException.
    * Every field is filled, with null for any absent key.
    */
   private static RealizerConfig createConfiguration(String name, Map components) {
      RealizerConfig config = new RealizerConfig(name);
      config.painter = (fX)components.get(DataProvider.painterClass != null ? DataProvider.painterClass : (DataProvider.painterClass = DataProvider.classForName("b.f.fX")));
      config.styleApplier = (ia)components.get(DataProvider.styleApplierClass != null ? DataProvider.styleApplierClass : (DataProvider.styleApplierClass = DataProvider.classForName("b.f.ia")));
      config.boundsHandler = (kP)components.get(DataProvider.boundsHandlerClass != null ? DataProvider.boundsHandlerClass : (DataProvider.boundsHandlerClass = DataProvider.classForName("b.f.kP")));
      config.intersectionTest = (iU)components.get(DataProvider.intersectionTestClass != null ? DataProvider.intersectionTestClass : (DataProvider.intersectionTestClass = DataProvider.classForName("b.f.iU")));
      config.hitTester = (jd)components.get(DataProvider.hitTesterClass != null ? DataProvider.hitTesterClass : (DataProvider.hitTesterClass = DataProvider.classForName("b.f.jd")));
      config.containsTest = (ff)components.get(DataProvider.containsTestClass != null ? DataProvider.containsTestClass : (DataProvider.containsTestClass = DataProvider.classForName("b.f.ff")));
      config.hotSpotPainter = (bS)components.get(DataProvider.hotSpotPainterClass != null ? DataProvider.hotSpotPainterClass : (DataProvider.hotSpotPainterClass = DataProvider.classForName("b.f.bS")));
      config.hotSpotHitTest = (ek)components.get(DataProvider.hotSpotHitTestClass != null ? DataProvider.hotSpotHitTestClass : (DataProvider.hotSpotHitTestClass = DataProvider.classForName("b.f.ek")));
      config.labelHandler = (da)components.get(DataProvider.labelHandlerClass != null ? DataProvider.labelHandlerClass : (DataProvider.labelHandlerClass = DataProvider.classForName("b.f.da")));
      config.layerVisitor = (iv)components.get(DataProvider.layerVisitorClass != null ? DataProvider.layerVisitorClass : (DataProvider.layerVisitorClass = DataProvider.classForName("b.f.iv")));
      config.portProvider = (bC)components.get(DataProvider.portProviderClass != null ? DataProvider.portProviderClass : (DataProvider.portProviderClass = DataProvider.classForName("b.f.bC")));
      config.groupUpdater = (b.f.a.c)components.get(DataProvider.groupDecoratorClass != null ? DataProvider.groupDecoratorClass : (DataProvider.groupDecoratorClass = DataProvider.classForName("b.f.a.c")));
      config.sizeConstraintProvider = (dT)components.get(DataProvider.sizeConstraintProviderClass != null ? DataProvider.sizeConstraintProviderClass : (DataProvider.sizeConstraintProviderClass = DataProvider.classForName("b.f.dT")));
      config.handleProvider = (jx)components.get(DataProvider.handleProviderClass != null ? DataProvider.handleProviderClass : (DataProvider.handleProviderClass = DataProvider.classForName("b.f.jx")));
      config.mouseInputProvider = (ai)components.get(DataProvider.mouseInputProviderClass != null ? DataProvider.mouseInputProviderClass : (DataProvider.mouseInputProviderClass = DataProvider.classForName("b.f.ai")));
      config.userDataHandler = (kD)components.get(DataProvider.userDataHandlerClass != null ? DataProvider.userDataHandlerClass : (DataProvider.userDataHandlerClass = DataProvider.classForName("b.f.kD")));
      config.unionRectCalculator = (fO)components.get(DataProvider.unionRectCalculatorClass != null ? DataProvider.unionRectCalculatorClass : (DataProvider.unionRectCalculatorClass = DataProvider.classForName("b.f.fO")));
      return config;
   }

   private NodeRealizerRegistry() {
      super();
      // The default config is kept outside the map, so getConfiguration and getConfigurationNames
      // never see it.
      this.defaultConfig = new RealizerConfig("DEFAULT");
      this.configurations = new HashMap();
      // The view wraps the map's key set, so it always mirrors the current names.
      this.configurationNames = Collections.unmodifiableSet(this.configurations.keySet());
   }

   NodeRealizerRegistry(RegistryAccess access) {
      this();
   }
}
