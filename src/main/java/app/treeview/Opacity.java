package app.treeview;

/**
 * Holds an opacity value that is kept within the closed interval [0.0, 1.0].
 */
public final class Opacity{

  private float opacity;

  /**
   * Retrieves the fading level of this style.
   * @return a float value in the closed interval [0.0d, 1.0d], where
   *    0.0d represents full transparency and 1.0d represents full opacity.
   * @see #setOpacity
   */
  public float getOpacity() {
    return this.opacity;
  }

  /**
   * Out-of-range values are clamped, not rejected: -0.5 becomes 0.0 and 1.5 becomes 1.0.
   */
  public void setOpacity(float opacity) {
    if (opacity < 0.0f) {
      this.opacity = 0.0f;
      return;
    }
    if (opacity > 1.0f) {
      this.opacity = 1.0f;
      return;
    }
    this.opacity = opacity;
  }

}
