/*
 * Robolectric tests for three things: reading a binder back from a Parcel and joining tags in
 * ParcelUtils, DateFormatter's underscore-separated dates, and DrawableCache keeping the first
 * drawable stored under a key.
 */
package R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;

import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelUtilsTest {
  @Test
  public void readsTheWrapperBackFromAReply() {
    Object payload = new Object();
    Parcel reply = Parcel.obtain();
    // An ObjectWrapper's binder is written and then read back; assertSame proves that
    // readDynamicBinder returns a wrapper around the very same object.
    reply.writeStrongBinder(ObjectWrapper.wrap(payload).asBinder());
    reply.setDataPosition(0);
    assertSame(payload, ObjectWrapper.unwrap(ParcelUtils.readDynamicBinder(reply)));
    // A null middle part appears in the tag as the text null.
    assertEquals("tnullx", ParcelUtils.concatTag("t", null, "x"));
  }

  @Test
  public void formatsDatesWithUnderscores() {
    TimeZone zone = TimeZone.getDefault();
    // The default zone is forced to UTC so that the epoch millis map to the expected days, and the
    // finally block restores it for other tests.
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    try {
      assertEquals("2020_03_05", DateFormatter.formatDate(1583366400000L));
      assertEquals("2020_12_25", DateFormatter.formatDate(1608854400000L));
    } finally {
      TimeZone.setDefault(zone);
    }
  }

  @Test
  public void cacheKeepsTheFirstLiveDrawable() {
    Drawable first = new ColorDrawable(1);
    DrawableCache cache = DrawableCache.getInstance();
    // The cache is a shared singleton, so it is cleared before and after use to keep tests
    // independent.
    cache.clear();
    cache.put("k", first);
    // A second put under the same key must not replace the first drawable.
    cache.put("k", new ColorDrawable(2));
    assertSame(first, cache.get("k"));
    assertNull(cache.get("unknown"));
    cache.clear();
    assertNull(cache.get("k"));
  }
}
