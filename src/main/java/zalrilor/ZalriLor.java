/*
 * Intercepts calls to the system "location" service through a hooked provider base. registerHooks
 * maps each method name to a hook, and API checks pick some of these entries. Most hooks first
 * check the host's fine location permission and, without it, set a fixed result and return true.
 * With permission they rewrite arguments: package names, uid, work source and hide-from-app-ops
 * flags. They also replace a caller's ILocationListener with a ListenerWrapper kept in
 * listenerMap, so a later removal passes that same wrapper. isFusedProviderAvailable caches the
 * fused provider lookup for the switch to the fused provider.
 */
package zalrilor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.ILocationListener;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.location.LocationRequest;
import android.os.Bundle;
import android.os.IInterface;
import android.os.IRemoteCallback;
import android.os.RemoteException;
import android.os.WorkSource;
import android.text.TextUtils;

import hook.HookedProviderBase;
import client.ApkClientApi;
import core.ActivityHelper;
import compat.ApiChecker;
import utils.ArgFinder;
import reflect.BooleanFieldRef;
import reflect.FieldRef;
import reflect.GeocoderParamsRef;
import reflect.LocationRequestRef;
import permission.PermissionCompat;
import app.downloads.proxy.MethodInvocationHook;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ZalriLor extends HookedProviderBase {

    /**
     * Cached once a lookup succeeds. Null means it was not yet looked up or was absent last time.
     * It is guarded by locking on this instance.
     */
    private LocationProvider fusedProvider = null;
    /**
     * Fetched lazily from the helper's context on the first fused provider lookup.
     */
    private LocationManager locationManager = null;
    /**
     * Key is the listener the caller passed, value is the wrapper handed to the service.
     * Registration hooks add to it and removal hooks take from it. All access locks on the map
     * itself.
     */
    private Map<ILocationListener, ListenerWrapper> listenerMap = new HashMap<ILocationListener, ListenerWrapper>();

    public ZalriLor(Context context, IInterface delegate) {
        super(context, delegate, "location");

    }

    @Override
    protected boolean isEnabled() {
        return true;
    }

    @Override
    protected void registerHooks() {
        // Hooks are keyed by method name, so a later put for the same name would replace an
        // earlier one. Each name below is put only once on any API branch.
        hooks.put("getProviderProperties", new ProviderPropertiesHook());
        hooks.put("requestLocationUpdates", new RequestUpdatesHook());
        hooks.put("removeUpdates", new RemoveUpdatesHook());
        // The package comes before the attribution tag (and the listener id) on current APIs.
        hooks.put("requestGeofence", new MethodInvocationHook.ContextPackageHook(-2));
        hooks.put("removeGeofence", MethodInvocationHook.create());
        hooks.put("getLastLocation", new LastZalriLor());
        hooks.put("addGpsStatusListener", new GpsStatusListenerHook());
        hooks.put("addGpsMeasurementsListener", MethodInvocationHook.create());
        hooks.put("addGpsNavigationMessageListener", MethodInvocationHook.create());
        hooks.put("addTestProvider", new MethodInvocationHook.ContextPackageHook(-2));
        hooks.put("removeTestProvider", new MethodInvocationHook.ContextPackageHook(-2));
        hooks.put("setTestProviderLocation", new MethodInvocationHook.ContextPackageHook(-2));
        hooks.put("clearTestProviderLocation", MethodInvocationHook.create());
        hooks.put("setTestProviderEnabled", new MethodInvocationHook.ContextPackageHook(-2));
        hooks.put("clearTestProviderEnabled", MethodInvocationHook.create());
        hooks.put("setTestProviderStatus", MethodInvocationHook.create());
        hooks.put("clearTestProviderStatus", MethodInvocationHook.create());

        // On APIs with location-enabled-for-user, the package is rewritten at index 1 with no
        // permission check. Otherwise GnssStatusHook checks permission first and uses index -1.
        if (ApiChecker.hasLocationEnabledForUserApi()) {
            hooks.put("registerGnssStatusCallback", new MethodInvocationHook.ContextPackageHook(1));
        } else {
            hooks.put("registerGnssStatusCallback", new GnssStatusHook());
        }

        hooks.put("addGnssMeasurementsListener", new MethodInvocationHook.ContextPackageHook(-3));
        hooks.put("addGnssNavigationMessageListener", new MethodInvocationHook.ContextPackageHook(-3));
        // With the GNSS batching API, these calls never reach the real method and get fixed
        // answers. For example, getGnssBatchSize answers 0, start and stop batch answer true, and
        // injectLocation and addGnssBatchingCallback answer false.
        if (ApiChecker.hasGnssBatchingApi()) {
            hooks.put("setExtraLocationControllerPackageEnabled", new ConstantResultHook(null));
            hooks.put("setExtraLocationControllerPackage", new ConstantResultHook(null));
            hooks.put("getGnssBatchSize", new ConstantResultHook(0));
            hooks.put("addGnssBatchingCallback", new ConstantResultHook(Boolean.FALSE));
            hooks.put("startGnssBatch", new ConstantResultHook(Boolean.TRUE));
            hooks.put("flushGnssBatch", new ConstantResultHook(null));
            hooks.put("stopGnssBatch", new ConstantResultHook(Boolean.TRUE));
            hooks.put("injectLocation", new ConstantResultHook(Boolean.FALSE));
            hooks.put("injectGnssMeasurementCorrections", new ConstantResultHook(null));
            hooks.put("getGnssCapabilities", new ConstantResultHook(null));
        }

        if (ApiChecker.hasLocationEnabledForUserApi()) {
            hooks.put("setLocationEnabledForUser", new ConstantResultHook(null));
        }

        // unregisterLocationListener reuses RemoveUpdatesHook, so a wrapper made by either
        // registration path can be swapped back in on removal.
        if (ApiChecker.hasLocationListenerApi()) {
            hooks.put("registerLocationListener", new LocationRequestHook());
            hooks.put("unregisterLocationListener", new RemoveUpdatesHook());
            hooks.put("registerLocationPendingIntent", new MethodInvocationHook.ContextPackageHook(3));
            hooks.put("registerGnssNmeaCallback", new MethodInvocationHook.ContextPackageHook(1));
            hooks.put("getFromLocationName", new GeocoderHook());
            hooks.put("getFromLocation", new GeocoderHook());
        }
    }

    /**
     * Binder stub the service receives in place of the caller's listener. It keeps the provider
     * name to stamp onto batched locations before handing them to the real listener.
     */
    private static class ListenerWrapper extends ILocationListener.Stub {

        private ILocationListener delegate;
        private String providerName;

        public ListenerWrapper(ILocationListener listener, String provider) {
            delegate = listener;
            providerName = provider;
        }

        /**
         * Called by wrapListener when the same listener registers again, so later batches carry
         * the newest request's provider.
         */
        public void setProviderName(String providerName) {
            this.providerName = providerName;
        }

        @Override
        public void onFlushComplete(int requestCode) throws RemoteException {
            delegate.onFlushComplete(requestCode);
        }

        public void onLocationChanged(Location location) throws RemoteException {
            // Only a location whose provider is "network" is retagged, in place, as GPS. A null
            // location or any other provider is left alone.
            if (location != null && "network".equals(location.getProvider())) {
                location.setProvider(LocationManager.GPS_PROVIDER);
            }
        }

        public void onProviderDisabled(String provider) throws RemoteException {
        }

        public void onProviderEnabled(String provider) throws RemoteException {
        }

        @Override
        public void onProviderEnabledChanged(String provider, boolean enabled) throws RemoteException {
            delegate.onProviderEnabledChanged(provider, enabled);
        }

        public void onRemoved() throws RemoteException {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) throws RemoteException {
        }

        /**
         * Each location in the batch gets providerName before the batch goes to the delegate. For
         * example, a "gps" request that LocationRequestHook switched to fused still delivers
         * locations tagged "gps", since the wrapper got the provider read before the switch.
         */
        @Override
        public void onLocationChanged(List locations, IRemoteCallback cb) throws RemoteException {
            if (locations != null) {
                Iterator<Location> it = locations.iterator();
                while (it.hasNext()) {
                    it.next().setProvider(providerName);
                }
            }
            delegate.onLocationChanged(locations, cb);
        }

    }

    private class ProviderPropertiesHook extends MethodInvocationHook {
        ProviderPropertiesHook() {
        }

        /**
         * Without the host's fine location permission the properties come back as null.
         */
        @Override
        protected boolean beforeInvoke(Object receiver, Method method, Object[] args, android.content.Context context) {
            // The permission is checked against the host context from ActivityHelper, not against
            // the context passed to the hook.
            int granted = PermissionCompat.checkSelfPermission(ActivityHelper.get().getHostContext(), Manifest.permission.ACCESS_FINE_LOCATION);

            if (granted != PackageManager.PERMISSION_GRANTED) {
                setResult(null);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Rewrites the package name and wraps the listener of a location update request.
     */
    private class RequestUpdatesHook extends MethodInvocationHook {

        RequestUpdatesHook() {
        }

        @Override
        protected boolean beforeInvoke(Object receiver, Method method, Object[] args, android.content.Context context) {
            int granted = PermissionCompat.checkSelfPermission(ActivityHelper.get().getHostContext(), Manifest.permission.ACCESS_FINE_LOCATION);

            // The call is answered with 0 when the host lacks the permission, and also when the
            // current package equals the fixed package named here.
            if (granted != PackageManager.PERMISSION_GRANTED || "com.google.android.gms".equals(ApkClientApi.getCurrentPackage())) {
                setResult(0);
                return true;
            } else {
                if (args != null && args.length > 0) {
                    String provider;
                    Class<?> cls;

                    // TYPE is resolved by reflection and can be null. If the first argument is a
                    // LocationRequest, its work source is cleared, it is not hidden from app ops,
                    // and its provider is read. Otherwise the wrapper is tagged with the empty
                    // string.
                    if (args[0] != null && (cls = LocationRequestRef.TYPE) != null
                            && cls.isAssignableFrom(args[0].getClass())) {
                        LocationRequestRef.mWorkSource.set(args[0], null);
                        LocationRequestRef.mHideFromAppOps.set(args[0], false);
                        provider = LocationRequestRef.getProvider.call(args[0]);
                    } else {
                        provider = "";
                    }
                    // A trailing String argument is taken as the calling package and replaced by
                    // the hook context's package name.
                    if (args[args.length - 1] instanceof String) {
                        args[args.length - 1] = context.getPackageName();
                    }
                    // Assumes the listener sits at index 1 of this signature. Any other type there
                    // is passed on unchanged.
                    if (args[1] != null && args[1] instanceof ILocationListener) {
                        args[1] = wrapListener(ZalriLor.this, (ILocationListener) args[1], provider);
                    }
                }
                return false;
            }
        }
    }

    /**
     * Replaces a listener by its wrapper and rewrites the package name when updates are removed.
     */
    private class RemoveUpdatesHook extends MethodInvocationHook {

        RemoveUpdatesHook() {
        }

        @Override
        protected boolean beforeInvoke(Object receiver, Method method, Object[] args, android.content.Context context) {
            // Null or empty argument arrays are passed through untouched.
            if (args != null && args.length > 0) {
                if (args[0] != null && args[0] instanceof ILocationListener) {
                    synchronized (listenerMap) {
                        // Takes out the wrapper registered earlier. A listener that was never
                        // wrapped is passed on unchanged.
                        ListenerWrapper listenerWrapper = listenerMap.remove(args[0]);
                        if (listenerWrapper != null) {
                            args[0] = listenerWrapper;
                        }
                    }
                }
                // Rewrites the package the same way RequestUpdatesHook does for the trailing
                // String argument.
                if (args[args.length - 1] instanceof String) {
                    args[args.length - 1] = context.getPackageName();
                }
            }
            return false;
        }
    }

    private class LastZalriLor extends MethodInvocationHook {
        LastZalriLor() {
        }

        @Override
        protected boolean beforeInvoke(Object receiver, Method method, Object[] args, android.content.Context context) {
            // Without permission the result is null. Otherwise only the package argument, the first
            // String after the request, is rewritten.
            int granted = PermissionCompat.checkSelfPermission(ActivityHelper.get().getHostContext(), Manifest.permission.ACCESS_FINE_LOCATION);

            if (granted != PackageManager.PERMISSION_GRANTED) {
                setResult(null);
                return true;
            } else {
                int packageIndex = ArgFinder.indexOfType(args, String.class, 1);
                // A negative index means no such String was found, and the arguments stay
                // unchanged.
                if (packageIndex >= 0) {
                    args[packageIndex] = context.getPackageName();
                }
                return false;
            }
        }
    }

    private class GpsStatusListenerHook extends MethodInvocationHook {
        GpsStatusListenerHook() {
        }

        @Override
        protected boolean beforeInvoke(Object receiver, Method method, Object[] args, android.content.Context context) {
            int granted = PermissionCompat.checkSelfPermission(ActivityHelper.get().getHostContext(), Manifest.permission.ACCESS_FINE_LOCATION);

            // Without permission the listener is not added, and the call answers false.
            if (granted != PackageManager.PERMISSION_GRANTED) {
                setResult(Boolean.FALSE);
                return true;
            } else {
                return false;
            }
        }
    }

    private class GnssStatusHook extends MethodInvocationHook.ContextPackageHook {
        public GnssStatusHook() {
            super(-1);
        }

        @Override
        protected boolean beforeInvoke(Object receiver, Method method, Object[] args, android.content.Context context) {
            int granted = PermissionCompat.checkSelfPermission(ActivityHelper.get().getHostContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (granted != PackageManager.PERMISSION_GRANTED) {
                setResult(null);
                return true;
            }
            // After the permission check passes, the package is rewritten by ContextPackageHook at
            // the index given in the constructor. Its return value is ignored and the call
            // proceeds.
            super.beforeInvoke(receiver, method, args, context);
            return false;
        }
    }

    /**
     * Hook implementation that forces a constant return value
     */
    private class ConstantResultHook extends MethodInvocationHook {

        /**
         * Fixed at construction. It can be null, the answer used for methods without a useful
         * return value.
         */
        private Object returnValue;

        public ConstantResultHook(Object returnValue) {
            this.returnValue = returnValue;
        }

        @Override
        protected boolean beforeInvoke(Object receiver, Method method, Object[] args,
                                       android.content.Context context) {
            // Every call is answered with the stored value and returns true, whatever the
            // arguments are.
            setResult(returnValue);
            return true;
        }
    }

    /**
     * Prepares the request of a location listener registration and wraps its listener.
     */
    private class LocationRequestHook extends MethodInvocationHook.ContextPackageHook {

        public LocationRequestHook() {
            // Index handed to ContextPackageHook for its package rewrite, which runs after the
            // listener handling below.
            super(3);
        }

        @Override
        protected boolean beforeInvoke(Object receiver, Method method, Object[] args, android.content.Context context) {

            int granted = PermissionCompat.checkSelfPermission(ActivityHelper.get().getHostContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            if (granted != PackageManager.PERMISSION_GRANTED) {
                setResult(null);
                return true;
            } else {
                // clear the work source and do not hide the request from app ops
                LocationRequest request = (LocationRequest) args[1];

                if (request != null) {
                    BooleanFieldRef hideFromAppOps = LocationRequestRef.mHideFromAppOps;
                    if (hideFromAppOps != null) {
                        hideFromAppOps.set(request, false);
                    }
                    if (LocationRequestRef.mWorkSource != null) {
                        // On the listener API the existing WorkSource is emptied in place. On
                        // older APIs the field is set to null instead.
                        if (ApiChecker.hasLocationListenerApi()) {
                            WorkSource workSource = (WorkSource) LocationRequestRef.mWorkSource.get(request);
                            if (workSource != null) {
                                workSource.clear();
                            }
                        } else {
                            LocationRequestRef.mWorkSource.set(request, null);
                        }
                    }
                }

                // get provider from request
                String provider = LocationRequestRef.mProvider.get(request);

                // wrap listener
                int listenerIndex = ArgFinder.indexOfType(args, ILocationListener.class, 0);
                // Nothing is switched or wrapped when the request has no provider or the arguments
                // hold no listener.
                if (provider != null && listenerIndex >= 0) {
                    // switch the request to the fused provider when it is available
                    final boolean notFused = !TextUtils.equals(provider, LocationManager.FUSED_PROVIDER);
                    // Both the request field and args[0] are changed. For example, a "gps" request
                    // becomes "fused" only when isFusedProviderAvailable returns true, which also
                    // requires the current package to match its fixed name.
                    if (notFused && isFusedProviderAvailable()) {
                        LocationRequestRef.mProvider.set(request, LocationManager.FUSED_PROVIDER);
                        args[0] = LocationManager.FUSED_PROVIDER;
                    }

                    Object listenerObj = args[listenerIndex];

                    if (listenerObj != null) {
                        args[listenerIndex] = wrapListener(ZalriLor.this, (ILocationListener) listenerObj, provider);
                    }

                }
            }

            // Reached only on the permitted path, so the package rewrite happens only when the
            // call proceeds.
            super.beforeInvoke(receiver, method, args, context);
            return false;
        }
    }

    /**
     * Hook implementation that does nothing, replacement of uninteresting methods
     */
    private class NoOpHook extends MethodInvocationHook {

        NoOpHook() {
        }

        /**
         * Returns false and leaves arguments and result as they are.
         */
        @Override
        protected boolean beforeInvoke(Object receiver, Method method, Object[] args,
                                       android.content.Context context) {
            // do nothing while preserving original result
            return false;
        }
    }

    /**
     * Hook implementation for processing geocoder requests.
     */
    public static class GeocoderHook extends MethodInvocationHook {
        /**
         * Static and uses no outer state, so each instance stands alone.
         */
        @Override
        public boolean beforeInvoke(Object receiver, Method method, Object[] args, android.content.Context context) {

            // Searches by the reflected geocoder params type. When that argument is absent,
            // nothing is changed.
            int argIndex = ArgFinder.indexOfType(args, GeocoderParamsRef.TYPE, 0);
            if (argIndex >= 0) {
                // adjust package name and uid
                String realPackage = ActivityHelper.get().getHostPackageName();

                String spoofPackage = null;

                FieldRef<String> packageField = GeocoderParamsRef.mPackageName;
                if (packageField != null) {
                    spoofPackage = packageField.get(args[argIndex]);
                }

                // The package in the params is set to the host package only when one is present
                // and differs. A null package is left null.
                if ((spoofPackage != null) && !TextUtils.equals(realPackage, spoofPackage)) {
                    packageField = GeocoderParamsRef.mPackageName;
                    if (packageField != null) {
                        packageField.set(args[argIndex], realPackage);
                    }
                }

                int spoofUid = 0;

                FieldRef<Integer> uidField = GeocoderParamsRef.mUid;
                if (uidField != null) {
                    spoofUid = uidField.get(args[argIndex]).intValue();
                }

                // The uid is replaced only when it is positive and differs from the host uid. For
                // example, 10123 with host 10050 becomes 10050, while 0 stays 0.
                if (spoofUid > 0 && spoofUid != ActivityHelper.get().getHostUid()) {
                    int hostUid = ActivityHelper.get().getHostUid();
                    uidField = GeocoderParamsRef.mUid;
                    if (uidField != null) {
                        uidField.set(args[argIndex], hostUid);
                    }
                }
            }

            return false;
        }
    }

    /*
     * Fused provider check
     */
    private boolean isFusedProviderAvailable() {
        // Any other current package gets false at once, without a provider lookup.
        if (!TextUtils.equals(ApkClientApi.getCurrentPackage(), "com.google.android.gms")) {
            return false;
        }
        // Once a provider is found, later calls return true without querying the manager. A null
        // result or an exception returns false, and the next call tries again.
        synchronized (this) {
            if (fusedProvider == null) {
                try {
                    if (locationManager == null) {
                        locationManager = (LocationManager) ActivityHelper.get().getContext().getSystemService(Context.LOCATION_SERVICE);
                    }
                    fusedProvider = locationManager.getProvider("fused");

                    if (fusedProvider == null) {
                        return false;
                    }
                } catch (Exception e) {
                    return false;
                }

            }
            return true;
        }
    }

    /**
     * The same real listener always maps to one wrapper, so a removal finds the wrapper that was
     * registered. A repeated registration only updates its provider name. It is static and takes
     * the hook to lock that instance's map.
     */
    private static ListenerWrapper wrapListener(ZalriLor hook, ILocationListener realListener, String newProvider) {

        synchronized (hook.listenerMap) {
            ListenerWrapper wrapper = hook.listenerMap.get(realListener);
            if (wrapper == null) {
                wrapper = new ListenerWrapper(realListener, newProvider);
                hook.listenerMap.put(realListener, wrapper);
            } else {
                wrapper.setProviderName(newProvider);
            }
            return wrapper;
        }
    }

}
