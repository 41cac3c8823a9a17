/*
 * Exercises NotificationService, which keeps its own records of posted notifications and, in these
 * tests, hands only the posts that carry a service component to the system NotificationManager,
 * observed here through its Robolectric shadow. Untagged posts are renumbered from 1, tagged ones
 * keep the app's id under a composite tag, and lookups and cancels drop records by package, user,
 * listener binder or component. Records with a component survive findRecord and cancelForPackage
 * unless the cancel is told to include them.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;

import com.p.l.parcel.PNotificationRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
    private static final String PKG = "com.example.clone";
    private static final ComponentName SERVICE = new ComponentName(PKG, PKG + ".PlayerService");

    private NotificationService service;
    private ShadowNotificationManager system;

    @Before
    public void setUp() {
        // Every test's id assertions assume the service starts with no records from an earlier
        // test.
        NotificationService.init();
        service = NotificationService.getInstance();
        system = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static Notification notification(int flags) {
        Notification n = new Notification();
        n.flags = flags;
        return n;
    }

    /**
     * Posts as user 0 with an auto-cancel notification; component and binder are non-null only for
     * the foreground posts.
     */
    private PNotificationRecord post(int id, String tag, ComponentName component, IBinder binder) {
        return service.enqueueNotification(0, PKG, id, tag, notification(Notification.FLAG_AUTO_CANCEL), component, binder);
    }

    @Test
    public void untaggedPostsGetFreshIdsTaggedOnesTheCompositeTagAndComponentPostsNotifyAsOngoing() {
        // Untagged posts drop the app's id: 40 and 41 become fresh ids 1 and 2.
        assertEquals(1, post(40, null, null, null).id);
        assertEquals(2, post(41, null, null, null).id);
        // Repeated untagged posts of id 40 come back as one shared record rather than as new ids.
        assertSame(post(40, null, null, null), post(40, null, null, null));
        PNotificationRecord tagged = post(5, "t", null, null);
        assertEquals(5, tagged.id);
        // A tagged post keeps id 5, and its tag becomes user, package, tag and id joined by
        // underscores.
        assertEquals("0_" + PKG + "_t_5", tagged.tag);
        // None of these posts has a component, so nothing has reached the system manager yet.
        assertEquals(0, system.size());

        PNotificationRecord foreground = post(42, null, SERVICE, new Binder());
        Notification shown = system.getNotification(foreground.id);
        // The system copy carries exactly FLAG_ONGOING_EVENT, so the auto-cancel flag set by
        // post() is gone, and the record holds the very Notification object that was shown.
        assertEquals(Notification.FLAG_ONGOING_EVENT, shown.flags);
        assertSame(shown, foreground.notification);
    }

    @Test
    public void findRecordKeepsForegroundRecordsAndRemovesOthers() {
        PNotificationRecord plain = post(10, null, null, null);
        post(20, null, SERVICE, new Binder());
        // findRecord answers null for the foreground post's app id 20, yet the record stays: fresh
        // id 2 still maps back to 20.
        assertNull(service.findRecord(0, PKG, 20, null));
        assertEquals(20, service.findNotification(2, null, PKG).id);
        // A plain record is returned once and removed, so the repeat lookup and the lookup by its
        // fresh id 1 both find nothing.
        assertSame(plain, service.findRecord(0, PKG, 10, null));
        assertNull(service.findRecord(0, PKG, 10, null));
        assertNull(service.findNotification(1, null, PKG));
    }

    @Test
    public void findRecordForCancelRemovesOnlyAutoCancelRecords() {
        service.enqueueNotification(0, PKG, 1, "keep", notification(0), null, null);
        post(2, "auto", null, null);
        // The record without FLAG_AUTO_CANCEL is found on every call, while the auto-cancel one is
        // removed by its first find.
        assertNotNull(service.findRecordForCancel(0, PKG, 1, "keep"));
        assertNotNull(service.findRecordForCancel(0, PKG, 1, "keep"));
        assertNotNull(service.findRecordForCancel(0, PKG, 2, "auto"));
        assertNull(service.findRecordForCancel(0, PKG, 2, "auto"));
        service.enqueueNotification(0, PKG, 3, "none", null, null, null);
        // Even a record posted with a null notification is found rather than rejected.
        assertNotNull(service.findRecordForCancel(0, PKG, 3, "none"));
    }

    @Test
    public void cancelForPackageSparesForegroundRecordsUnlessAsked() {
        post(1, null, null, null);
        PNotificationRecord foreground = post(2, null, SERVICE, new Binder());
        post(3, "t", SERVICE, new Binder());
        service.cancelForPackage(0, "other.pkg", true);
        // With false, only the plain record goes and the foreground posts stay shown.
        service.cancelForPackage(0, PKG, false);
        assertNull(service.findNotification(1, null, PKG));
        assertNotNull(system.getNotification(foreground.id));
        // With true, both component posts leave the system manager and their records are removed
        // too.
        service.cancelForPackage(0, PKG, true);
        assertNull(system.getNotification(foreground.id));
        assertEquals(0, system.size());
        assertNull(service.findNotification(foreground.id, null, PKG));
    }

    @Test
    public void cancelForListenerAndForComponentCancelTheServicesNotification() {
        IBinder listener = new Binder();
        PNotificationRecord byListener = post(1, null, SERVICE, listener);
        // An unrelated binder matches nothing; only the binder given when posting cancels the
        // record.
        service.cancelForListener(new Binder());
        assertNotNull(system.getNotification(byListener.id));
        service.cancelForListener(listener);
        assertNull(system.getNotification(byListener.id));

        PNotificationRecord byComponent = post(2, "t", SERVICE, new Binder());
        // cancelForComponent removes the record only when both the user matches and the flag is
        // true; false, or user 1, leaves it shown under its composite tag.
        service.cancelForComponent(0, SERVICE, false);
        assertNotNull(system.getNotification(byComponent.tag, byComponent.id));
        service.cancelForComponent(1, SERVICE, true);
        assertNotNull(system.getNotification(byComponent.tag, byComponent.id));
        service.cancelForComponent(0, SERVICE, true);
        assertEquals(0, system.size());
        assertNull(service.findNotification(byComponent.id, byComponent.tag, PKG));
    }
}
