package app.tasks;

import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

/** A trivial {@linkplain Executor executor} that runs each task directly in the calling thread. */
final class DirectExecutor implements Executor {

  /**
   * The executor keeps no state, so one shared instance serves every caller.
   */
  @NotNull
  public static final DirectExecutor INSTANCE = new DirectExecutor();

  private DirectExecutor() {
  }

  @Override
  public void execute(@NotNull Runnable runnable) {
    runnable.run();
  }
}
