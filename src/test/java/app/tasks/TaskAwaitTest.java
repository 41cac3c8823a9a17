/*
 * Tests TaskAwait.await, which connects a gms Task to a Kotlin coroutine continuation. For a task
 * that is already done, await returns the result or throws the failure directly and never resumes
 * the continuation. For a pending task it returns COROUTINE_SUSPENDED and later resumes the
 * continuation with a Result value. The continuation appends every resume to a list, so the order
 * in which the tasks complete decides which index each check reads.
 */
package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskAwaitTest {
  /**
   * Each resume appends here, so indexes 0, 1 and 2 follow the order in which the pending tasks
   * finish.
   */
  private final List<Object> resumed = new ArrayList<>();
  private final Continuation<Object> continuation = new Continuation<Object>() {
    @Override
    public CoroutineContext getContext() {
      return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
      resumed.add(result);
    }
  };

  @Test
  public void completedTaskGivesResultOrThrows() {
    assertEquals("done", TaskAwait.await(Tasks.forResult("done"), continuation));
    IOException failure = new IOException("io");
    try {
      // The task's own exception object is thrown, not a wrapper around it.
      TaskAwait.await(Tasks.forException(failure), continuation);
      fail();
    } catch (Exception e) {
      assertSame(failure, e);
    }
    try {
      TaskAwait.await(Tasks.forCanceled(), continuation);
      fail();
    } catch (CancellationException e) {
      // Cancellation surfaces as a CancellationException whose message ends with this fixed
      // suffix.
      assertTrue(e.getMessage().endsWith(" was cancelled normally."));
    }
    // Finished tasks are answered synchronously, so no resume happened.
    assertTrue(resumed.isEmpty());
  }

  @Test
  public void pendingTaskSuspendsThenResumes() {
    TaskCompletionSource<String> ok = new TaskCompletionSource<>();
    assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), TaskAwait.await(ok.getTask(), continuation));
    ok.setResult("later");
    assertEquals("later", resumed.get(0));

    TaskCompletionSource<String> bad = new TaskCompletionSource<>();
    TaskAwait.await(bad.getTask(), continuation);
    IllegalStateException failure = new IllegalStateException("bad");
    bad.setException(failure);
    try {
      // The failure arrives as a Result, which throwOnFailure turns back into the original
      // exception.
      ResultKt.throwOnFailure(resumed.get(1));
      fail();
    } catch (IllegalStateException e) {
      assertSame(failure, e);
    }

    CancellationTokenSource cancel = new CancellationTokenSource();
    TaskAwait.await(new TaskCompletionSource<String>(cancel.getToken()).getTask(), continuation);
    cancel.cancel();
    // The main looper is idled so the cancellation callback has run before the third resume is
    // read.
    shadowOf(Looper.getMainLooper()).idle();
    try {
      ResultKt.throwOnFailure(resumed.get(2));
      fail();
    } catch (CancellationException expected) {
    }
  }
}
