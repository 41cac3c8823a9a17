package com.p.l.server.pservice.job;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.os.Binder;
import android.os.RemoteException;

import app.system.AppContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The jobs the hosted packages scheduled, by calling package and job id. A job scheduled again
 * under the same id replaces the earlier one.
 */
public class PJobSchedulerService extends Binder {
    private static final PJobSchedulerService instance = new PJobSchedulerService();

    private final Map<String, Map<Integer, JobInfo>> jobs = new HashMap<>();

    public static PJobSchedulerService get() {
        return instance;
    }

    private Map<Integer, JobInfo> jobsOfCaller() {
        String pkg = AppContext.getPackageName();
        Map<Integer, JobInfo> result = jobs.get(pkg);
        if (result == null) {
            result = new LinkedHashMap<>();
            jobs.put(pkg, result);
        }
        return result;
    }

    public int schedule(JobInfo info) throws RemoteException {
        synchronized (jobs) {
            jobsOfCaller().put(info.getId(), info);
        }
        return JobScheduler.RESULT_SUCCESS;
    }

    public boolean scheduleDelegated(JobInfo info) throws RemoteException {
        return schedule(info) == JobScheduler.RESULT_SUCCESS;
    }

    public List<JobInfo> getAllPendingJobs() throws RemoteException {
        synchronized (jobs) {
            return new ArrayList<>(jobsOfCaller().values());
        }
    }

    /**
     * Jobs reach the registry without a namespace, so they all sit in the default one (null) and
     * any named namespace is empty.
     */
    public List<JobInfo> getJobsInNamespace(String namespace) {
        if (namespace != null) {
            return new ArrayList<>();
        }
        synchronized (jobs) {
            return new ArrayList<>(jobsOfCaller().values());
        }
    }

    public void cancel(int jobId) throws RemoteException {
        synchronized (jobs) {
            jobsOfCaller().remove(jobId);
        }
    }

    public void cancelAll() throws RemoteException {
        synchronized (jobs) {
            jobsOfCaller().clear();
        }
    }
}
