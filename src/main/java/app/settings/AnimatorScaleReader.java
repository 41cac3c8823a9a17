/*
 * Reads the system-wide animator duration scale from global settings, returning 1 when the setting
 * has no value.
 */
package app.settings;

import android.content.ContentResolver;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AnimatorScaleReader {

  public float getAnimatorDurationScale(@NonNull ContentResolver contentResolver) {
    return Settings.Global
        .getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
  }
  
}
