/*
 * Intercepts calls to the "jobscheduler" system service and answers them through the service
 * obtained from JobSchedulerProxy. The constructor names the service and its interface converter,
 * publish installs the hooked service under that same name, and registerHooks adds one MethodHook
 * per intercepted method name. Schedule calls pass a per-job-id burst check, may be handed to a
 * delegated scheduler for one package, and otherwise go to the proxy's schedule. Some hooks answer
 * fixed values without consulting the proxy at all.
 */
package app.jobscheduler;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.pm.ParceledListSlice;
import android.os.Build;
import android.os.RemoteException;
import android.text.format.DateUtils;

import compat.ApiChecker;
import constants.TrackedPackages;
import app.system.AppContext;
import hook.ConstantHook;
import hook.MethodHook;
import hook.ServiceHook;
import app.notify.JobSchedulerProxy;
import app.notify.PackageManagerWrapper;
import reflect.JobSchedulerStub;
import util.RemoteErrors;
import utils.ArgFinder;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends ServiceHook
{
    /**
     * Burst state for one job id inside ScheduleHook: how many schedule calls fell in the current
     * one-second window and when that window started.
     */
    private class PendingJob
    {
        /**
         * Starts at 1 because the call that creates the entry counts as the first call of its
         * window.
         */
        public int count = 1;
        /**
         * When the current window opened: the creating call opens the first one.
         */
        public long lastTime;

        public PendingJob(int jobId)
        {
            lastTime = System.currentTimeMillis();
        }
    }
    public JobSchedulerService()
    {
        // The name given here must match the one installed in publish so the hooks attach to the
        // service that is actually replaced.
        super(JobSchedulerStub.asInterface, "jobscheduler");
    }
    @Override
    public void publish() throws Throwable
    {
        installService("jobscheduler");
    }
    @Override
    protected void registerHooks()
    {
        addHook(new ScheduleHook());
        addHook(new GetAllPendingJobsHook());
        addHook(new CancelAllHook());
        addHook(new CancelHook());
        addHook(new ScheduleAsPackageHook());
        // enqueue is hooked only on API 26 (O) and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            addHook(new  EnqueueHook());
        // These five hooks are registered only when ApiChecker reports job namespace support.
        if (ApiChecker.supportsJobNamespaces()) {
            addHook(new GetAllPendingJobsInNamespaceHook());
            addHook(new CancelAllInNamespaceHook());
            addHook(new GetPendingJobReasonHook());
            addHook(new ConstantHook("canRunUserInitiatedJobs"));
            addHook(new ConstantHook("hasRunUserInitiatedJobsPermission"));
        }
    }
    // Swallows bursts of schedule calls for the same job id within one second
    private class ScheduleHook extends MethodHook
    {
        /**
         * Keyed by job id alone, not by package. Each hook instance has its own map, so
         * ScheduleAsPackageHook and EnqueueHook count bursts separately from plain schedule calls.
         */
        private Map<Integer, PendingJob> pendingJobs =new HashMap<Integer, PendingJob>();
        @Override
        public String getMethodName()
        {
            return "schedule";
        }
        // Synchronized because the binder calls that reach it may come from several threads and
        // pendingJobs is a plain HashMap.
        @Override
        public synchronized Object call(Object who, Method method, Object... args) throws Throwable
        {
            // The JobInfo is found by type rather than by position, so the same code serves both
            // the schedule and the scheduleAsPackage argument layouts.
            JobInfo info = (JobInfo) args[ArgFinder.indexOfType(args, JobInfo.class, 0)];
            String pkg = AppContext.getPackageName();
            int jobId = info.getId();
            boolean blocked = false;
            // Example: calls at 0 ms (creates the entry, count 1), 100 ms (count 2), 200 ms (count
            // 3), 300 ms (count is above 2, so it is blocked and the window restarts at 300 with
            // count 1). A call at 1400 ms is more than one second after 300, so it opens a new
            // window.
            PendingJob pendingJob = pendingJobs.get(jobId);
            if(pendingJob != null){
                long now = System.currentTimeMillis();
                if(now - pendingJob.lastTime > DateUtils.SECOND_IN_MILLIS){
                    pendingJob.lastTime = now;
                    pendingJob.count = 1;
                }else{
                    if(pendingJob.count > 2){
                        blocked = true;
                        pendingJob.count = 1;
                        pendingJob.lastTime = now;
                    }
                    else
                        pendingJob.count++;
                }
                if (blocked) {
                    // A swallowed call still reports RESULT_SUCCESS, so the caller cannot tell
                    // that nothing was scheduled.
                    return JobScheduler.RESULT_SUCCESS;
                }
            }else{
                pendingJobs.put(jobId, new PendingJob(jobId));
            }
            // For the delegate package the job is first offered to scheduleDelegated. If that
            // returns false or throws RemoteException, the exception is printed and the call falls
            // through to normal scheduling.
            if (TrackedPackages.DELEGATE_PACKAGE.equals(pkg)) {
                boolean delegated = false;
                try {
                    delegated = JobSchedulerProxy.getInstance().getService().scheduleDelegated(info);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                if (delegated) {
                    return JobScheduler.RESULT_SUCCESS;
                }
            }
            int result;
            try {
                result = JobSchedulerProxy.getInstance().getService().schedule(info);
            } catch (RemoteException e) {
                RemoteErrors.handle(e);
                // throw null raises a NullPointerException if handle returns normally, and it
                // tells the compiler that result is always assigned before use.
                throw null;
            }
            return result;
        }
    }
    private class GetAllPendingJobsHook extends MethodHook
    {
        @Override
        public String getMethodName()
        {
            return "getAllPendingJobs";
        }
        @Override
        public Object call(Object who, Method method, Object... args) throws Throwable
        {
            List<JobInfo> jobList;
            try {
                jobList = JobSchedulerProxy.getInstance().getService().getAllPendingJobs();
            } catch (RemoteException e) {
                RemoteErrors.handle(e);
                throw null;
            }
            // A caller declared to return a plain List gets the raw list. Any other return type
            // gets it wrapped in a ParceledListSlice.
            if (ApiChecker.returnsWrappedLists()) {
                // API 34 and later answer a map from namespace to jobs; null is the default one.
                if (method.getReturnType() == Map.class) {
                    // singletonMap accepts a null key, which stands for the default namespace
                    // here.
                    return Collections.singletonMap(null, new ParceledListSlice<>(jobList));
                }
                if (method.getReturnType() == List.class) {
                    return jobList;
                }
                return new ParceledListSlice<>(jobList);
            }
            // When wrapped lists are not used, the proxy is queried a second time and that answer
            // is returned unchanged; the list fetched above is not used.
            try {
                return JobSchedulerProxy.getInstance().getService().getAllPendingJobs();
            } catch (RemoteException e) {
                RemoteErrors.handle(e);
                throw null;
            }
        }
    }
    private class CancelAllHook extends MethodHook
    {
        @Override
        public String getMethodName()
        {
            return "cancelAll";
        }
        @Override
        public Object call(Object who, Method method, Object... args) throws Throwable
        {
            try {
                JobSchedulerProxy.getInstance().getService().cancelAll();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // A failed cancelAll is only printed; the caller still receives 0.
            return 0;
        }
    }
    private class CancelHook extends MethodHook
    {
        @Override
        public String getMethodName()
        {
            return "cancel";
        }
        @Override
        public Object call(Object who, Method method, Object... args) throws Throwable
        {
            // The job id is the first int argument (after the namespace on API 34 and later).
            int jobId = (int) args[ArgFinder.indexOfType(args, int.class, 0)];
            try {
                JobSchedulerProxy.getInstance().getService().cancel(jobId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // As in cancelAll, a RemoteException is printed and 0 is returned regardless.
            return 0;
        }
    }
    private class ScheduleAsPackageHook extends ScheduleHook
    {
        @Override
        public String getMethodName()
        {
            return "scheduleAsPackage";
        }
        @Override
        public Object call(Object who, Method method, Object... args) throws Throwable
        {
            JobInfo jobInfo = (JobInfo) args[ArgFinder.indexOfType(args, JobInfo.class, 0)];
            // The owning package comes from the job's service component rather than from the
            // call's arguments.
            String packageName = jobInfo.getService().getPackageName();
            // Only a package installed for user 0 reaches the shared schedule path. Otherwise
            // RESULT_FAILURE is returned, and no burst counting or delegation happens.
            if (PackageManagerWrapper.getInstance().isAppInstalled(0, packageName)) {
                // super.call runs ScheduleHook's burst check, delegation and proxy schedule on the
                // same JobInfo.
                return super.call(who, method, args);
            } else {
                return JobScheduler.RESULT_FAILURE;
            }
        }
    }
    private class EnqueueHook extends ScheduleAsPackageHook
    {
        @Override
        public String getMethodName()
        {
            return "enqueue";
        }
        @Override
        public Object call(Object who, Method method, Object... args) throws Throwable
        {
            // Overriding call completely means none of the inherited install, burst or delegation
            // checks run: every enqueue reports success and schedules nothing.
            return JobScheduler.RESULT_SUCCESS;
        }
    }
    private static class GetAllPendingJobsInNamespaceHook extends MethodHook {
        @Override
        public String getMethodName() {
            return "getAllPendingJobsInNamespace";
        }
        @Override
        public Object call(Object who, Method method, Object... args) throws Throwable {
            // The first argument is taken as the namespace name and passed to the proxy's own
            // lookup.
            return new ParceledListSlice<>(JobSchedulerProxy.getInstance().getJobsInNamespace((String) args[0]));
        }
    }
    private static class CancelAllInNamespaceHook extends MethodHook {
        @Override
        public String getMethodName() {
            return "cancelAllInNamespace";
        }
        @Override
        public Object call(Object who, Method method, Object... args) throws Throwable {
            JobSchedulerProxy scheduler = JobSchedulerProxy.getInstance();
            // Jobs are cancelled one at a time. A failed cancel is printed and the loop goes on,
            // and null is returned as the result.
            for (JobInfo job : scheduler.getJobsInNamespace((String) args[0])) {
                int jobId = job.getId();
                try {
                    scheduler.getService().cancel(jobId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
    }
    private static class GetPendingJobReasonHook extends MethodHook {
        @Override
        public String getMethodName() {
            return "getPendingJobReason";
        }
        @Override
        public Object call(Object who, Method method, Object... args) throws Throwable {
            // Every job gets the same undefined reason, whatever its id or namespace.
            return JobScheduler.PENDING_JOB_REASON_UNDEFINED;
        }
    }
}
