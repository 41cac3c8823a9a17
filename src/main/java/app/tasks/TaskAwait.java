/*
 * Suspends a Kotlin coroutine until a Play services Task finishes. A task that is already complete
 * is answered at once: its exception is thrown, a cancellation becomes a CancellationException, or
 * its result is returned. Otherwise a cancellable continuation is registered through a
 * CompletionBridge listener, and await returns its result, which is the suspension marker while
 * the task is still running.
 */
package app.tasks;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class TaskAwait {

  @Nullable
  public static final <T> Object await(@NotNull Task<T> task, @NotNull Continuation<? super T> continuation) {
    try {
      if (task.isComplete()) {
        Exception exception = task.getException();
        if (exception != null) {
          throw exception;
        } else if (task.isCanceled()) {
          throw new CancellationException("Task " + task + " was cancelled normally.");
        } else {
          return task.getResult();
        }
      } else {
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.initCancellability();
        // DirectExecutor runs the bridge on whichever thread completes the task, so the
        // continuation is resumed without an extra thread hop.
        task.addOnCompleteListener(DirectExecutor.INSTANCE, new CompletionBridge<>(cancellable));
        return cancellable.getResult();
      }
    } catch (Throwable thrown) {
      // sneakyThrow lets the checked Exception from getException leave a method that declares
      // none, so callers see the task's own exception.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows any throwable, checked ones included, without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
