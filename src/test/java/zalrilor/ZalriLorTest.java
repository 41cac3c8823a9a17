/*
 * Wraps a FakeService ILocationManager in ZalriLor's proxy and calls through it. Without
 * ACCESS_FINE_LOCATION, queries come back null and registrations stop at the proxy; once granted,
 * calls reach the fake with the caller package swapped for the host app's package, and each app
 * listener is replaced by one reusable wrapper that forwards location batches. GNSS batching
 * answers fixed values without calling the service.
 */
package zalrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.ILocationListener;
import android.location.ILocationManager;
import android.location.LastLocationRequest;
import android.location.Location;
import android.location.LocationRequest;

import org.robolectric.RuntimeEnvironment;

import hook.FakeService;
import reflect.LocationRequestRef;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The location hooks, called through ZalriLor's proxy over ILocationManager. */
@RunWith(RobolectricTestRunner.class)
public class ZalriLorTest {
    private final FakeService fake = new FakeService();
    private Application app;
    private ILocationManager proxy;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The fake records each call's name and arguments, read back through names and last().
        proxy = (ILocationManager) new ZalriLor(app, FakeService.create(ILocationManager.class, fake)).getProxy();
    }

    private static LocationRequest request(String provider) {
        // The builder sets only the interval; the provider is written afterwards through the
        // mirror field so each request matches the provider argument passed with it.
        LocationRequest request = new LocationRequest.Builder(1000).build();
        LocationRequestRef.mProvider.set(request, provider);
        return request;
    }

    @Test
    public void withoutFineLocationNothingReachesTheService() throws Exception {
        // No permission is granted yet, so both queries answer null and the registration below
        // adds no call to the fake.
        assertNull(proxy.getLastLocation("gps", new LastLocationRequest.Builder().build(), "com.clone", "tag"));
        assertNull(proxy.getProviderProperties("gps"));
        proxy.registerLocationListener("gps", request("gps"), new Listener(), "com.clone", "tag", "id");
        assertTrue(fake.names.isEmpty());
    }

    @Test
    public void grantedCallsGetTheHostPackageAndOneWrapperPerListener() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        proxy.getLastLocation("gps", new LastLocationRequest.Builder().build(), "com.clone", "tag");
        Object[] args = fake.last("getLastLocation");
        // Argument 2, the package, is replaced by the host's; argument 3, the tag, passes through.
        assertEquals(app.getPackageName(), args[2]);
        assertEquals("tag", args[3]);

        Listener listener = new Listener();
        proxy.registerLocationListener("network", request("network"), listener, "com.clone", "tag", "id");
        args = fake.last("registerLocationListener");
        assertEquals(app.getPackageName(), args[3]);
        // The listener reaches the service as a wrapper, not the app's object, at argument 2 with
        // the host package at argument 3.
        ILocationListener wrapper = (ILocationListener) args[2];
        assertNotSame(listener, wrapper);
        proxy.registerLocationListener("gps", request("gps"), listener, "com.clone", "tag", "id");
        // Registering the same listener again reuses its wrapper instead of wrapping it anew.
        assertSame(wrapper, fake.last("registerLocationListener")[2]);

        // A batch delivered to the wrapper carries the provider of the newest request.
        Location fix = new Location("network");
        wrapper.onLocationChanged(new ArrayList<>(Collections.singletonList(fix)), null);
        // The app listener gets the very Location object that was sent, not a copy.
        assertSame(fix, listener.received.get(0));
        assertEquals("gps", fix.getProvider());
    }

    @Test
    public void unregisteringTheAppListenerRemovesItsWrapper() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Listener listener = new Listener();
        proxy.registerLocationListener("gps", request("gps"), listener, "com.clone", "tag", "id");
        proxy.unregisterLocationListener(listener);
        // Unregistering the app's listener sends the service the wrapper registered for it.
        assertSame(fake.last("registerLocationListener")[2], fake.last("unregisterLocationListener")[0]);
    }

    @Test
    public void batchingHasFixedAnswersAndGeofencesGetTheHostPackage() throws Exception {
        // No permission is granted here: batch size answers 0, capabilities null, and
        // startGnssBatch is dropped before the fake.
        assertEquals(0, proxy.getGnssBatchSize());
        assertNull(proxy.getGnssCapabilities());
        proxy.startGnssBatch(1000, new Listener(), "com.clone", "tag", "id");
        assertTrue(fake.names.isEmpty());

        proxy.requestGeofence(null, null, "com.clone", "tag");
        // requestGeofence is forwarded even without the permission, with argument 2 swapped for
        // the host package.
        assertEquals(Arrays.asList(null, null, app.getPackageName(), "tag"), Arrays.asList(fake.last("requestGeofence")));
    }

    /**
     * Test listener that keeps every delivered location; the flush and provider callbacks do
     * nothing.
     */
    static class Listener extends ILocationListener.Stub {
        final List<Location> received = new ArrayList<>();

        @Override
        public void onLocationChanged(List<Location> locations, android.os.IRemoteCallback callback) {
            received.addAll(locations);
        }

        @Override
        public void onProviderEnabledChanged(String provider, boolean enabled) {
        }

        @Override
        public void onFlushComplete(int requestCode) {
        }
    }
}
