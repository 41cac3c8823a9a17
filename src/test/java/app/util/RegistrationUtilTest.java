/*
 * Pins RegistrationUtil's status-name table and its string joining, and checks that TintDrawable
 * paints no pixels and reports itself translucent.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegistrationUtilTest {
  @Test
  public void namesStatusCodes() {
    assertEquals("REGISTERED", RegistrationUtil.statusName(4));
    // A code with no name gives the text "null", not a null reference.
    assertEquals("null", RegistrationUtil.statusName(0));
    assertArrayEquals(new int[] {1, 2, 3, 4, 5}, RegistrationUtil.defaultStatusCodes());
    // The first default code, 1, maps to ATTEMPT_MIGRATION.
    assertEquals("ATTEMPT_MIGRATION", RegistrationUtil.statusName(RegistrationUtil.defaultStatusCodes()[0]));
    // A null part joins as the text null, as Java string concatenation does.
    assertEquals("abnulld", RegistrationUtil.concatParts("a", "b", null, "d"));
  }

  @Test
  public void tintDrawableDrawsNothing() {
    Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
    TintDrawable drawable = new TintDrawable();
    drawable.setBounds(0, 0, 4, 4);
    drawable.draw(new Canvas(bitmap));
    // A new ARGB_8888 bitmap starts fully transparent, so a zero center pixel after draw shows
    // that nothing was painted.
    assertEquals(0, bitmap.getPixel(2, 2));
    assertEquals(PixelFormat.TRANSLUCENT, drawable.getOpacity());
  }
}
