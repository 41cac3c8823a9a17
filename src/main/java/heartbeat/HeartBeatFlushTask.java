package heartbeat;

import java.util.concurrent.Callable;

/**
 * Runs {@link HeartBeatController#flushHeartBeats(HeartBeatController)} on an executor; used by
 * {@link HeartBeatController#triggerFlush()}.
 */
public final class HeartBeatFlushTask implements Callable {
  public final HeartBeatController controller;

  public HeartBeatFlushTask(HeartBeatController controller) {
    this.controller = controller;
  }

  @Override
  public final Object call() {
    HeartBeatController.flushHeartBeats(this.controller);
    return null;
  }
}
