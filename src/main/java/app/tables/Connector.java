package app.tables;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * The configurable edge realizer: its path comes from its profile's PathCalculator and its bends
 * move through the profile's BendHandler; the registry ({@link #getRegistry}) holds the profiles.
 */
public class Connector extends Element {
  private static final ProfileRegistry registry = new ProfileRegistry(null);

  private Profile profile = registry.getDefaultProfile();
  private boolean placing;

  public Connector() {
  }

  /** A copy of e's bends and sockets, with its profile where e is a connector. */
  public Connector(Element e) {
    super(e);
    if (e instanceof Connector) {
      profile = ((Connector) e).profile;
    }
  }

  public Element copy(Element e) { return new Connector(e); }

  public static ProfileRegistry getRegistry() { return registry; }

  static Profile getProfile(Connector connector) { return connector.profile; }

  static void setProfile(Connector connector, Profile profile) { connector.profile = profile; }

  protected byte computePath(Point2D p, Point2D q) {
    return profile.pathCalculator.calculatePath(this, outline = new GeneralPath(), p, q);
  }

  /** While the BendHandler places a bend, its Handle.moveTo comes back here and only refreshes. */
  public void moveHandle(Handle h, double x, double y) {
    if (placing) {
      refresh();
      return;
    }
    placing = true;
    try {
      profile.bendHandler.moveBend(this, h, x, y);
    } finally {
      placing = false;
    }
  }
}
