package app.tasks;

import coroutine.Suspension;

import org.jetbrains.annotations.NotNull;

import result.Results;

import taskapi.CompletionListener;
import taskapi.PendingTask;

/**
 * Resumes a suspended continuation when the task finishes. A failure resumes with Results.failure,
 * a cancellation cancels it, and anything else resumes with the task's result.
 */
final class CompletionBridge<TResult> implements CompletionListener {

  final Suspension<Object> continuation;
  @Override
  public final void onComplete(@NotNull PendingTask task) {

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
      continuation.resumeWith(Results.failure(exception));
    }
  }

  CompletionBridge(Suspension<Object> continuation) {
    this.continuation = continuation;
  }
}
