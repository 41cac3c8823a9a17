/*
 * Binds asInterface to the job-scheduler Stub's static asInterface method taking an IBinder, which
 * wraps a raw binder as its interface.
 */
package reflect;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Mirror of android.app.job.IJobScheduler$Stub.
 */
public class JobSchedulerStub {
    public static Class<?> TYPE = ReflectionHelper.load(JobSchedulerStub.class, "android.app.job.IJobScheduler$Stub");

    @BinderClass(IBinder.class)
    public static ServiceHolder<IInterface> asInterface;
}
