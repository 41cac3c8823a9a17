/*
 * Builds a HeartBeatController in a Firebase component runtime whose executors run tasks inline,
 * then checks how heartbeats are flushed and read. A flush stores today's date under the user
 * agent. A read returns the stored entries as gzip data in URL-safe Base64 and clears them.
 * Nothing is stored without a registrar or while the user is locked. Because every executor is
 * Runnable::run, each returned Task is already complete when the test reads it.
 */
package heartbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.UserManager;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Qualified;

import core.AppInstance;
import platform.UserAgentPublisher;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HeartBeatControllerTest {
  /**
   * Qualifier that tells the background executor apart from other Executor components.
   */
  @interface Background {}

  private static final Qualified<Executor> BG = Qualified.qualified(Background.class, Executor.class);
  /**
   * The JSON of an empty store.
   */
  private static final String EMPTY = "{\"heartbeats\":[],\"version\":\"2\"}";
  private final Context context = RuntimeEnvironment.getApplication();

  /** Builds the controller the way a component runtime does (jobs 3 and 4). */
  private HeartBeatController controller(boolean withRegistrar) {
    // Runnable::run as both the runtime executor and BG makes component setup and the controller's
    // tasks run on the calling thread.
    ComponentRuntime.Builder runtime = ComponentRuntime.builder(Runnable::run)
        .addComponent(Component.of(context, Context.class))
        .addComponent(Component.of((AppInstance) () -> "app1", AppInstance.class))
        .addComponent(Component.of((UserAgentPublisher) () -> "app/1.0 os/34", UserAgentPublisher.class))
        .addComponent(Component.of((Executor) Runnable::run, BG))
        .addComponent(Component.builder(HeartBeatController.class)
            .add(Dependency.required(Context.class))
            .add(Dependency.required(AppInstance.class))
            .add(Dependency.setOf(HeartBeatRegistrar.class))
            .add(Dependency.requiredProvider(UserAgentPublisher.class))
            .add(Dependency.required(BG))
            .factory(c -> HeartBeatController.create(BG, c))
            .build());
    // Without this component the set of HeartBeatRegistrar is empty, which the no-registrar test
    // relies on.
    if (withRegistrar) {
      runtime.addComponent(HeartBeatRegistrarComponent.registrarComponent());
    }
    return runtime.build().get(HeartBeatController.class);
  }

  /**
   * Reverses the controller's encoding: URL-safe Base64 with no padding or line wraps, then
   * gunzip, then UTF-8.
   */
  private static String json(String payload) throws Exception {
    byte[] gzip = Base64.decode(payload, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(gzip))) {
      return new String(in.readAllBytes(), "UTF-8");
    }
  }

  private static String today() {
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    // UTC keeps the expected day the same as the stored one whatever the host time zone.
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(new Date());
  }

  @Test
  public void flushStoresTodayAndJsonReadsAndClears() throws Exception {
    HeartBeatController controller = controller(true);
    Task<Void> flush = controller.triggerFlush();
    // With inline executors the flush task has already succeeded, with a null Void result.
    assertTrue(flush.isSuccessful());
    assertNull(flush.getResult());
    // A second flush on the same day adds no second date, as the single date in the JSON below
    // shows.
    controller.triggerFlush();

    String payload = controller.getHeartBeatsJson().getResult();
    // The payload starts with the Base64 form of the gzip header.
    assertTrue(payload.startsWith("H4sI"));
    // Slashes in the agent come out as \/, the way Android's org.json writes them.
    assertEquals("{\"heartbeats\":[{\"agent\":\"app\\/1.0 os\\/34\",\"dates\":[\"" + today() + "\"]}],\"version\":\"2\"}",
        json(payload));
    // The first read cleared the store, so the next read is empty.
    assertEquals(EMPTY, json(controller.getHeartBeatsJson().getResult()));
    // The last-date mark survives the clear, so today is not stored twice.
    controller.triggerFlush();
    assertEquals(EMPTY, json(controller.getHeartBeatsJson().getResult()));
  }

  @Test
  public void noRegistrarStoresNothing() throws Exception {
    HeartBeatController controller = controller(false);
    // The flush still completes with null when there is nothing to record.
    assertNull(controller.triggerFlush().getResult());
    assertEquals(EMPTY, json(controller.getHeartBeatsJson().getResult()));
  }

  @Test
  public void lockedUserGivesEmptyAndStoresNothing() throws Exception {
    HeartBeatController controller = controller(true);
    shadowOf(context.getSystemService(UserManager.class)).setUserUnlocked(false);
    controller.triggerFlush();
    // While the user is locked, a read gives an empty string instead of encoded JSON.
    assertEquals("", controller.getHeartBeatsJson().getResult());
    shadowOf(context.getSystemService(UserManager.class)).setUserUnlocked(true);
    // After unlocking the store is still empty, which shows the locked flush wrote nothing.
    assertEquals(EMPTY, json(controller.getHeartBeatsJson().getResult()));
  }
}
