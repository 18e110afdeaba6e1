package theme.color;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import rb.b_2;

/** Theme colors utilities. */
public abstract class ThemeColors {

  /** Applies the given {@code alpha} to the given {@code color}. */
  public static int withAlpha(int color, int alpha) {
    // Scales the color's own alpha as alpha × current alpha / 255 in integer math, e.g. 128 on
    // alpha 128 gives 64; alpha above 255 leaves the byte range.
    return n0.a_2.k(color, alpha * Color.alpha(color) / 255);
  }

  /** Returns the color associated with {@code attr} in the current {@code context's} theme. */
  public static int getThemeColor(Context context, int attr, int defValue) {
    Integer color = resolveColor(context, attr);
    // defValue is used only when the attribute could not be resolved.
    return color != null ? color : defValue;
  }

  /** Returns the color associated with {@code attr} in the current {@code context's} theme. */
  public static int getThemeColor(
    Context context, int attr, String tag) {
    return resolveTypedValueColor(context, b_2.e(context, attr, tag));
  }

  public static int getViewColor(View view, int attr) {
    Context context = view.getContext();
    return resolveTypedValueColor(context, b_2.f(view, attr));
  }

  public static int getViewColorOrDefault(View view, int attr, int defaultValue) {
    Context context = view.getContext();
    return getThemeColor(context, attr, defaultValue);
  }

  public static Integer resolveColor(Context context, int attr) {
    TypedValue tv = b_2.a(context, attr);
    return tv != null ? resolveTypedValueColor(context, tv) : null;
  }

  public static int resolveTypedValueColor(Context context, TypedValue tv) {
    // A nonzero resourceId means the value points at a resource, resolved through k0.a_2.d;
    // otherwise data is the color itself.
    return tv.resourceId != 0 ? k0.a_2.d(context, tv.resourceId) : tv.data;
  }

  public static ColorStateList resolveColorStateList(Context context, int attr) {
    TypedValue tv = b_2.a(context, attr);
    if (tv == null) {
      return null;
    } else if (tv.resourceId != 0) {
      return k0.a_2.e(context, tv.resourceId);
    } else if (tv.data != 0) {
      return ColorStateList.valueOf(tv.data);
    } else {
      return null;
    }
  }

  /**
   * Returns true if the {@code color} is a light color, otherwise false.
   */
  public static boolean isLight(int color) {
    // Transparent is never light, and exactly 0.5 counts as not light.
    return color != Color.TRANSPARENT && n0.a_2.d(color) > 0.5;
  }

  /**
   * Combines the {@code overlay} color with the {@code background} color.
   */
  public static int overlay(int background, int overlay) {
    // Argument order is reversed for n0.a_2.g: overlay first, background second.
    return n0.a_2.g(overlay, background);
  }

  /**
   * Returns a color that is a blend between the {@code overlay} color, with its alpha scaled by
   * {@code ratio}, and the {@code background} color.
   */
  public static int blendColors(
      int background, int overlay, float ratio) {
    // Alpha is rounded after scaling, e.g. alpha 255 at ratio 0.5 gives 128; ratio should stay
    // between 0 and 1.
    int overlayWithAlpha = n0.a_2.k(overlay, Math.round(Color.alpha(overlay) * ratio));
    return overlay(background, overlayWithAlpha);
  }

  /** Returns a color at the given ratio between the view's {@code from} and {@code to} colors. */
  public static int blendViewColors(
          View view,
          int from,
          int to,
          float ratio) {
    int fromColor = getViewColor(view, from);
    int toColor = getViewColor(view, to);
    return blendColors(fromColor, toColor, ratio);
  }
}
