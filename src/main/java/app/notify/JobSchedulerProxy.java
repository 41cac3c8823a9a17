package app.notify;

import android.app.job.JobInfo;

import com.p.l.server.pservice.job.PJobSchedulerService;

import java.util.List;

/**
 * Where the hooked job scheduler sends the hosted package's jobs: the virtual job registry.
 */
public class JobSchedulerProxy {
    private static final JobSchedulerProxy instance = new JobSchedulerProxy();

    public static JobSchedulerProxy getInstance() {
        return instance;
    }

    public PJobSchedulerService getService() {
        return PJobSchedulerService.get();
    }

    public List<JobInfo> getJobsInNamespace(String namespace) {
        return getService().getJobsInNamespace(namespace);
    }
}
