/*
 * Pins ColorUtils to exact results for three jobs: scaling alpha, blending two colors by a ratio,
 * and looking up theme attributes with either a fallback value or an exception.
 */
package app.ui.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ColorUtilsTest {
  /**
   * A themed wrapper, so that theme attributes such as colorAccent resolve against
   * Theme_Material_Light.
   */
  private final Context context =
      new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Material_Light);

  @Test
  public void scalesAlpha() {
    // Alpha is scaled, not replaced: 0x80 scaled by 128 out of 255 comes to 0x40, and 0xFF scaled
    // by 51 out of 255 gives 0x33, while the color bits stay as they were.
    assertEquals(0x40FF0000, ColorUtils.withAlpha(0x80FF0000, 128));
    assertEquals(0x33336699, ColorUtils.withAlpha(0xFF336699, 51));
  }

  @Test
  public void blendsTargetOverSource() {
    // The ratio weights the second color: half white and half black gives 127.5 per channel,
    // truncated to 0x7F.
    assertEquals(0xFF7F7F7F, ColorUtils.blendColors(0xFFFFFFFF, 0xFF000000, .5f));
    // Each channel is the first color times 0.88 plus white times 0.12, then truncated, so red
    // 33*0.88 + 255*0.12 = 59.64 becomes 0x3B.
    assertEquals(0xFF3BA2F4, ColorUtils.blendColors(0xFF2196F3, 0xFFFFFFFF, .12f));
  }

  @Test
  public void resolvesThemeColorsOrFallsBack() {
    assertEquals(0xFF008577, ColorUtils.resolveThemeColor(context, android.R.attr.colorAccent, 0));
    // The theme sets no color for layout_width, so the fallback 7 comes back unchanged.
    assertEquals(7, ColorUtils.resolveThemeColor(context, android.R.attr.layout_width, 7));
    assertEquals(0xFF008577, ColorUtils.resolveViewThemeColor(new View(context), android.R.attr.colorAccent));
    try {
      // The view variant takes no fallback and throws instead, with a message naming the view
      // class and the attribute.
      ColorUtils.resolveViewThemeColor(new View(context), android.R.attr.layout_width);
      fail();
    } catch (IllegalArgumentException e) {
      assertEquals("android.view.View requires a value for the android:attr/layout_width"
          + " attribute to be set in your app theme.", e.getMessage());
    }
  }
}
