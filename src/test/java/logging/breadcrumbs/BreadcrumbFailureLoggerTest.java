/*
 * Checks that BreadcrumbFailureLogger answers a handler registration by logging a failure under
 * the CrashLogger tag; the handler throws an AssertionError, so the test also fails if
 * registration calls it.
 */
package logging.breadcrumbs;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BreadcrumbFailureLoggerTest {
  @Test
  public void logsAndNeverRegistersTheHandler() {
    // Enables the tag at DEBUG so a logger that checks Log.isLoggable before writing still records
    // the message read back at index 0.
    ShadowLog.setLoggable("CrashLogger", Log.DEBUG);
    new BreadcrumbFailureLogger().registerHandler(crumb -> {
      throw new AssertionError("handler called");
    });
    assertEquals("Could not register handler for breadcrumbs events.",
        ShadowLog.getLogsForTag("CrashLogger").get(0).msg);
  }
}
