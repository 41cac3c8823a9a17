/*
 * Tests the job scheduler hook by calling the IJobScheduler proxy it installs over a FakeService
 * and reading the results from PJobSchedulerService's registry. setUp makes com.clone.jobs the
 * hosted package, registers the fake, injects the hook and empties the registry; tearDown undoes
 * the registration and the hosted package. The tests show that schedule, cancel, pending queries
 * and enqueue are served from the registry without reaching the fake, and that a burst of
 * schedules within one second is cut off.
 */
package app.jobscheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.job.IJobScheduler;
import android.app.job.JobInfo;
import android.content.ComponentName;
import android.content.pm.ParceledListSlice;

import com.p.l.server.pservice.job.PJobSchedulerService;

import hook.FakeService;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The job scheduler hook, called through the proxy it installs over IJobScheduler. Instrumenting
 * app.jobscheduler hands the burst gate's System.currentTimeMillis() to Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.jobscheduler")
public class JobSchedulerServiceTest {
    private final FakeService fake = new FakeService();
    private Runnable restore;
    private String hosted;
    private IJobScheduler proxy;

    @Before
    public void setUp() throws Throwable {
        // setHostedPackage returns the previous value, kept for tearDown.
        hosted = FakeService.setHostedPackage("com.clone.jobs");
        restore = FakeService.register("jobscheduler", IJobScheduler.class, fake);
        JobSchedulerService hook = new JobSchedulerService();
        hook.inject();
        proxy = (IJobScheduler) hook.getHookState().getProxyInterface();
        // The registry is a shared singleton, so jobs left by earlier tests are cleared.
        PJobSchedulerService.get().cancelAll();
    }

    @After
    public void tearDown() throws Exception {
        restore.run();
        FakeService.setHostedPackage(hosted);
    }

    /**
     * The minimum latency serves as a marker of which schedule call for an id was stored last.
     */
    private static JobInfo job(int id, long latency) {
        return new JobInfo.Builder(id, new ComponentName("com.clone.jobs", "Worker")).setMinimumLatency(latency).build();
    }

    private long pendingLatency() throws Exception {
        return PJobSchedulerService.get().getAllPendingJobs().get(0).getMinLatencyMillis();
    }

    @Test
    public void scheduleGoesToTheRegistryAndTheFourthInASecondIsSwallowed() throws Exception {
        // Each of the first three calls returns 1, RESULT_SUCCESS, and replaces job 7, so the
        // stored latency follows i.
        for (int i = 1; i <= 3; i++) {
            assertEquals(1, proxy.schedule(null, job(7, i)));
            assertEquals(i, pendingLatency());
        }
        // The fourth call within the second still reports success but is not stored: latency stays
        // 3, and the fake service never saw it.
        assertEquals(1, proxy.schedule(null, job(7, 99)));
        assertEquals(3, pendingLatency());
        assertFalse(fake.names.contains("schedule"));

        // The swallowed call opened a new window: two more pass, a third only once a second is over.
        proxy.schedule(null, job(7, 4));
        proxy.schedule(null, job(7, 5));
        // After 1001 ms the window is over, so this call is stored and the latency becomes 50.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1001));
        assertEquals(1, proxy.schedule(null, job(7, 50)));
        assertEquals(50, pendingLatency());
    }

    @Test
    public void cancelPendingAndConstantsUseTheRegistry() throws Exception {
        proxy.schedule(null, job(1, 0));
        proxy.schedule(null, job(2, 0));
        // Pending jobs come back under a null key, with both jobs in one list.
        Map<String, ParceledListSlice<JobInfo>> pending = proxy.getAllPendingJobs();
        assertEquals(2, pending.get(null).getList().size());

        // Cancelling id 1 leaves only job 2.
        proxy.cancel(null, 1);
        List<JobInfo> left = PJobSchedulerService.get().getAllPendingJobs();
        assertEquals(1, left.size());
        assertEquals(2, left.get(0).getId());
        proxy.cancelAll();
        assertTrue(PJobSchedulerService.get().getAllPendingJobs().isEmpty());

        // Neither canRunUserInitiatedJobs nor enqueue reaches the fake; they answer false and 1
        // directly.
        assertFalse(proxy.canRunUserInitiatedJobs("com.clone.jobs"));
        assertEquals(1, proxy.enqueue(null, job(3, 0), null));
        assertTrue(fake.names.isEmpty());
    }

    @Test
    public void scheduleAsPackageDropsJobsOfPackagesWithoutAClone() throws Exception {
        // No clone of com.clone.jobs is installed in this test, and the call returns 0,
        // RESULT_FAILURE, storing nothing.
        assertEquals(0, proxy.scheduleAsPackage(null, job(4, 0), "com.clone.jobs", 0, "tag"));
        assertTrue(PJobSchedulerService.get().getAllPendingJobs().isEmpty());
    }
}
