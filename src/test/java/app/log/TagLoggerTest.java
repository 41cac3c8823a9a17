/*
 * Checks that TagLogger writes under a TRuntime. prefix followed by the given tag, formats the
 * message with its arguments, respects each tag's loggable level and shortens tags before API 26.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TagLoggerTest {
  @Test
  public void logsUnderTheRuntimeTagWhenLoggable() {
    // Loggable at DEBUG, so both debug calls come through, and ShadowLog keeps them in order.
    ShadowLog.setLoggable("TRuntime.Uploader", Log.DEBUG);
    TagLogger.debug("Uploader", "sent %s", 3);
    TagLogger.debugVarargs("Uploader", "%s of %s", 1, 2);
    assertEquals("sent 3", ShadowLog.getLogsForTag("TRuntime.Uploader").get(0).msg);
    assertEquals("1 of 2", ShadowLog.getLogsForTag("TRuntime.Uploader").get(1).msg);
    // With the tag set to ERROR the warning is dropped and nothing is recorded.
    ShadowLog.setLoggable("TRuntime.Quiet", Log.ERROR);
    TagLogger.warn("Quiet", "dropped %s", 1);
    assertTrue(ShadowLog.getLogsForTag("TRuntime.Quiet").isEmpty());
  }

  @Test
  public void cutsLongTagsBeforeApi26() {
    int sdk = Build.VERSION.SDK_INT;
    // SDK_INT is set to 25 and restored in finally. Tags before API 26 are limited to 23
    // characters: TRuntime.SQLiteEventStore has 25, so TRuntime.SQLiteEventSto, 23 characters, is
    // kept.
    ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
    try {
      TagLogger.info("SQLiteEventStore", "stored %s", 1);
    } finally {
      ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }
    assertEquals("stored 1", ShadowLog.getLogsForTag("TRuntime.SQLiteEventSto").get(0).msg);
  }
}
