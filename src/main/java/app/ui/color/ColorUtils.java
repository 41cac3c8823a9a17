/*
 * Static color helpers for scaling alpha, looking up theme attributes and blending two colors.
 */
package app.ui.color;

import theme.ThemeAttributes;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

public class ColorUtils {
  @ColorInt
  public static int withAlpha(@ColorInt int base, @IntRange(from = 0, to = 255) int alpha) {
    // Scales the existing alpha rather than replacing it: a base alpha of 200 with alpha 128 gives
    // 200*128/255, which integer division truncates to 100.
    int alphaScaled = Color.alpha(base) * alpha / 255;
    return androidx.core.graphics.ColorUtils.setAlphaComponent(base, alphaScaled);
  }
  @ColorInt
  public static int resolveThemeColor(@NonNull Context context, @AttrRes int attrRes, @ColorInt int fallback) {
    TypedValue value = ThemeAttributes.resolve(context, attrRes);
    if (value != null) {
      // Returns the raw data of the resolved value; the fallback is used only when resolution
      // yields null.
      return value.data;
    }
    return fallback;
  }
  @ColorInt
  public static int resolveViewThemeColor(@NonNull View view, @AttrRes int attrRes) {
    return ThemeAttributes.resolveColor(view.getContext(), attrRes, view.getClass().getCanonicalName());
  }
  @ColorInt
  public static int blendColors(@ColorInt int source, @ColorInt int target, @FloatRange(from = 0.0, to = 1.0) float amount) {
    // Scale the target's alpha by the amount
    int blended = androidx.core.graphics.ColorUtils.setAlphaComponent(target, Math.round(amount * Color.alpha(target)));
    // Then composite it over the source
    return androidx.core.graphics.ColorUtils.compositeColors(blended, source);
  }
}
