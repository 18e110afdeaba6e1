/*
 * Computes an elevation-dependent tint for surface colors. The alpha fraction grows with the
 * logarithm of elevation in density-independent units, colorSurface is blended into the opaque
 * background by that fraction, and an optional overlayColor layer is added on top. The
 * background's original alpha is passed to the final step. applyOverlay is the entry point, and it
 * leaves a color untouched unless the overlay is enabled and the color matches surfaceColor.
 */
package elevation;

import android.content.Context;
import android.graphics.Color;

import app.ui.res.ThemeAttrs;
import themeattrs.ThemeBooleans;
import theme.color.ThemeColors;

public class ElevationOverlay {

  /** Alpha (0-255) of the overlay color, about 2% opacity. */
  public static final int OVERLAY_ALPHA_MAX = Math.round(255 * 0.02f);

  public final boolean enabled;
  public final int colorSurface;
  public final int overlayColor;
  public final int surfaceColor;
  public final float displayDensity;

  /**
   * Theme lookups fall back to false and 0, so a theme without these attributes turns applyOverlay
   * into a pass-through.
   */
  public ElevationOverlay(Context context) {
    this(
        ThemeBooleans.getThemeBoolean(context, ThemeAttrs.overlayEnabled, false),
        ThemeColors.getColor(context, ThemeAttrs.colorSurface, 0),
        ThemeColors.getColor(context, ThemeAttrs.overlayColor, 0),
        ThemeColors.getColor(context, ThemeAttrs.surfaceColor, 0),
        context.getResources().getDisplayMetrics().density);
  }

  public ElevationOverlay(
      boolean enabled,
      int colorSurface,
      int overlayColor,
      int surfaceColor,
      float displayDensity) {
    this.enabled = enabled;
    this.colorSurface = colorSurface;
    this.overlayColor = overlayColor;
    this.surfaceColor = surfaceColor;
    this.displayDensity = displayDensity;
  }

  public float calculateOverlayAlpha(float elevation) {
    if (displayDensity <= 0 || elevation <= 0) {
      return 0f;
    }

    // Example: elevation 8 at density 2 gives 4, and ln(5) is about 1.609, so (7.24 + 2) / 100 is
    // about 0.092. Any positive elevation gives more than 0.02.
    float elevationDpi = elevation / displayDensity;
    float alphaValue = (4.5f * (float) Math.log1p(elevationDpi) + 2.0f) / 100.0f;
    return Math.min(alphaValue, 1f);
  }

  public int compositeOverlay(int backgroundColor, float elevation) {
    float overlayAlphaPercentage = calculateOverlayAlpha(elevation);
    int backgroundAlpha = Color.alpha(backgroundColor);
    int solidBackgroundColor =
        n0.a_2.k(backgroundColor, 255);
    int colorWithOverlay =
        ThemeColors.blendColors(
            solidBackgroundColor, colorSurface, overlayAlphaPercentage);
    // A zero fraction or an overlayColor of 0 skips this layer.
    if (overlayAlphaPercentage > 0f && overlayColor != 0) {
      int overlay = n0.a_2.k(overlayColor, OVERLAY_ALPHA_MAX);
      colorWithOverlay = ThemeColors.overlay(colorWithOverlay, overlay);
    }
    return n0.a_2.k(colorWithOverlay, backgroundAlpha);
  }

  public int applyOverlay(int backgroundColor, float elevation) {
    if (enabled && isSurfaceColor(backgroundColor)) {
      return compositeOverlay(backgroundColor, elevation);
    }
    return backgroundColor;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public final boolean isSurfaceColor(int color) {
    return n0.a_2.k(color, 255) == surfaceColor;
  }
}
