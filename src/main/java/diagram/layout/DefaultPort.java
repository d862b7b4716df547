package diagram.layout;

import app.geom.MutablePoint;
import app.geom.Size;

/**
 * A port without extent, at the origin until placed.
 */
public class DefaultPort implements Port {
  private final MutablePoint location = new MutablePoint(0, 0);
  private Object hint;
  private PortPlacement placement = new PortPlacement();

  public Size getExtent() { return new Size(0, 0); }

  public MutablePoint getLocation() { return location; }

  /** Copies the coordinates; the port keeps its own point. */
  public void setLocation(MutablePoint p) { location.setLocation(p); }

  public Object getHint() { return hint; }

  public void setHint(Object hint) { this.hint = hint; }

  public PortPlacement getPlacement() { return placement; }

  public void setPlacement(PortPlacement placement) { this.placement = placement; }
}
