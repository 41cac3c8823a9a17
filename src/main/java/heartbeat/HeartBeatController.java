/*
 * Records heartbeats for the current user agent in a store and later drains every stored heartbeat
 * into one gzipped, URL-safe base64 JSON string. triggerFlush goes ahead only when at least one
 * registrar exists and the user is unlocked. It then runs flushHeartBeats on the executor.
 * getHeartBeatsJson reads and clears the store on the same executor. Both paths lock the
 * controller instance, so a read-and-clear never interleaves with a write. create builds the
 * controller from the component container: context, persistence key, registrar set, user agent
 * provider and background executor.
 */
package heartbeat;

import android.content.Context;
import android.util.Base64;
import android.util.Base64OutputStream;

import androidx.core.os.UserManagerCompat;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;

import core.AppInstance;

import com.google.firebase.inject.Provider;

import platform.UserAgentPublisher;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores heartbeats and encodes them as a gzipped, base64 encoded JSON string.
 */
public class HeartBeatController implements HeartBeatInfo, HeartBeatObserver {
  /**
   * Each get() call runs the lambda from the constructor, which builds a HeartBeatStore over the
   * same context and persistence key.
   */
  private final Provider<HeartBeatStore> storeProvider;
  private final Set<HeartBeatRegistrar> registrars;
  private final Executor executor;
  private final Provider<UserAgentPublisher> userAgentProvider;
  private final Context context;

  private HeartBeatController(
      Context context,
      String persistenceKey,
      Set<HeartBeatRegistrar> registrars,
      Provider<UserAgentPublisher> userAgentProvider,
      Executor executor) {
    // The store is created lazily on first access.
    this.storeProvider = () -> new HeartBeatStore(context, persistenceKey);
    this.registrars = registrars;
    this.executor = executor;
    this.userAgentProvider = userAgentProvider;
    this.context = context;
  }

  /**
   * Static so the flush task can call it. It locks on the controller, the same monitor
   * getHeartBeatsJson holds, so storing a heartbeat cannot land between that method's read and
   * clear.
   */
  public static Void flushHeartBeats(HeartBeatController controller) {
    synchronized (controller) {
      controller
          .storeProvider
          .get()
          .storeHeartBeat(
              System.currentTimeMillis(), controller.userAgentProvider.get().getUserAgent());
    }
    return null;
  }

  public static HeartBeatController create(
      Qualified backgroundExecutor, ComponentContainer container) {
    return new HeartBeatController(
        container.get(Context.class),
        container.get(AppInstance.class).getPersistenceKey(),
        container.setOf(
            Qualified.unqualified(HeartBeatRegistrar.class)),
        container.getProvider(UserAgentPublisher.class),
        (Executor) container.get(backgroundExecutor));
  }

  @Override
  public Task<String> getHeartBeatsJson() {
    // A locked user has no credential-protected storage yet, so the store is not touched and an
    // empty string comes back at once.
    if (!UserManagerCompat.isUserUnlocked(context)) {
        return Tasks.forResult("");
    }
    return Tasks.call(executor, () -> {
      synchronized (HeartBeatController.this) {
        HeartBeatStore store = storeProvider.get();
        List<HeartBeatResult> heartBeatRecords = store.getAllHeartBeats();
        // The store is cleared right after reading, so each heartbeat is reported once. If
        // encoding later throws, the cleared records are not restored.
        store.clearHeartBeats();

        JSONArray heartBeatsJsonArray = new JSONArray();
        for (int i = 0; i < heartBeatRecords.size(); i++) {
          HeartBeatResult heartBeatResult = heartBeatRecords.get(i);
          JSONObject heartBeatJsonObject = new JSONObject();
          heartBeatJsonObject.put("agent", heartBeatResult.getUserAgent());
          heartBeatJsonObject.put("dates", new JSONArray(heartBeatResult.getUsedDates()));
          heartBeatsJsonArray.put(heartBeatJsonObject);
        }

        JSONObject globalHeartBeatJsonObject = new JSONObject();
        globalHeartBeatJsonObject.put("heartbeats", heartBeatsJsonArray);
        globalHeartBeatJsonObject.put("version", "2");

        // The streams nest so that JSON bytes are gzipped first and then base64 encoded.
        // Try-with-resources closes gzip before base64, which writes the gzip trailer and the
        // final base64 group. The buffer is therefore read only after the block, e.g. for
        // {"heartbeats":[{"agent":"a","dates":[...]}],"version":"2"}.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try (Base64OutputStream base64OutputStream =
                new Base64OutputStream(
                    byteArrayOutputStream, Base64.NO_PADDING | Base64.URL_SAFE | Base64.NO_WRAP);
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream)) {
          gzipOutputStream.write(globalHeartBeatJsonObject.toString().getBytes("UTF-8"));
        }
        return byteArrayOutputStream.toString("UTF-8");
      }
    });
  }

  /**
   * Stores a heartbeat for the current user agent on the executor, if any
   * {@link HeartBeatRegistrar} is registered and the user is unlocked. Returns a
   * {@link Task} that completes when this is done.
   */
  public Task<Void> triggerFlush() {
    // An empty registrar set means no component asked for heartbeats, so nothing is stored and an
    // already completed task with a null result is returned.
    if (registrars.size() <= 0) {
      return Tasks.forResult(null);
    } else if (!UserManagerCompat.isUserUnlocked(context)) {
      return Tasks.forResult(null);
    } else {
      return Tasks.call(executor, new HeartBeatFlushTask(this));
    }
  }
}
