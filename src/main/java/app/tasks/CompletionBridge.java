package app.tasks;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuation;

import org.jetbrains.annotations.NotNull;

/**
 * Resumes a suspended continuation when the task finishes. A failure resumes with a failure result,
 * a cancellation cancels it, and anything else resumes with the task's result.
 */
final class CompletionBridge<TResult> implements OnCompleteListener {

  final CancellableContinuation<Object> continuation;
  @Override
  public final void onComplete(@NotNull Task task) {

    Exception exception = task.getException();

    // An exception takes precedence over cancellation. Only a task with neither reaches the result
    // branch.
    if (exception == null) {
      if (task.isCanceled()) {
        continuation.cancel(null);
      } else {
        continuation.resumeWith(task.getResult());
      }
    } else {
      continuation.resumeWith(ResultKt.createFailure(exception));
    }
  }

  CompletionBridge(CancellableContinuation<Object> continuation) {
    this.continuation = continuation;
  }
}
