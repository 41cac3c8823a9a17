package theme;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Looks up attributes in a context's theme.
 */
public class ThemeAttributes {

  /** The resolved value, or null when the theme does not set the attribute. */
  @Nullable
  public static TypedValue resolve(@NonNull Context context, @AttrRes int attributeResId) {
    TypedValue typedValue = new TypedValue();
    if (context.getTheme().resolveAttribute(attributeResId, typedValue, true)) {
      return typedValue;
    }
    return null;
  }

  /** The resolved data; throws IllegalArgumentException naming the component when it is unset. */
  public static int resolveColor(@NonNull Context context, @AttrRes int attributeResId, String componentName) {
    TypedValue typedValue = resolve(context, attributeResId);
    if (typedValue == null) {
      throw new IllegalArgumentException(String.format(
          "%1$s requires a value for the %2$s attribute to be set in your app theme.",
          componentName, context.getResources().getResourceName(attributeResId)));
    }
    return typedValue.data;
  }
}
