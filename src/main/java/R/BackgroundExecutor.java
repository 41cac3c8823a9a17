/*
 * A process-wide singleton that runs work on a bounded thread pool, delays work through its own
 * HandlerThread, and posts work to the main thread. executeDelayed waits on the worker looper and
 * then passes the task to execute, so delayed tasks still run on pool threads and face the same
 * rejection rule.
 */
package R;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BackgroundExecutor {
    private static BackgroundExecutor instance;

    public static BackgroundExecutor getInstance() {

        // The second null check under the lock stops two threads from each building an instance,
        // which would start a second HandlerThread and pool.
        if(instance == null) {
            synchronized (BackgroundExecutor.class) {
                if(instance == null) {
                    instance = new BackgroundExecutor();
                }
            }
        }

        return instance;
    }

    private ThreadPoolExecutor threadPool;

    private HandlerThread workerThread;
    private Handler workerHandler;

    private Handler mainHandler;

    private BackgroundExecutor()
    {
        // 2 core threads, at most 10, extra threads end after 60 idle seconds, and up to 50 tasks
        // wait in the queue. Threads beyond the core two start only once the queue is full, so
        // with the two core threads busy and 50 tasks queued the next task starts a third thread.
        // A task is rejected only when 10 threads are busy and the queue holds 50.
        threadPool = new ThreadPoolExecutor(2, 10, 60, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(50));

        workerThread = new HandlerThread("DXThreadPool");

        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());

        mainHandler = new Handler(Looper.getMainLooper());
    }

    public synchronized void execute(Runnable command) {
        // A null command is ignored rather than passed to the pool.
        if(command == null) return;

        try
        {
            threadPool.execute(command);
        }
        catch (RejectedExecutionException e)
        {
            // A rejected task is only logged and then dropped, and the caller is not told.
            e.printStackTrace();
        }
    }

    public void executeDelayed(final Runnable command, long delay) {
        workerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                execute(command);
            }
        }, delay);
    }

    public void runOnMain(Runnable command) {
        mainHandler.post(command);
    }
}
