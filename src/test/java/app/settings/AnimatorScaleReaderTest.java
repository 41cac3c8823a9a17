/*
 * Checks that AnimatorScaleReader gives 1 while the global animator duration scale is unset, and
 * gives the stored value once Settings.Global holds one; a new reader is made for each read.
 */
package app.settings;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimatorScaleReaderTest {
  @Test
  public void readsTheGlobalScaleOrOne() {
    ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    // A delta of 0 demands an exact float match.
    assertEquals(1f, new AnimatorScaleReader().getAnimatorDurationScale(resolver), 0f);
    Settings.Global.putFloat(resolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0.5f);
    assertEquals(0.5f, new AnimatorScaleReader().getAnimatorDurationScale(resolver), 0f);
  }
}
