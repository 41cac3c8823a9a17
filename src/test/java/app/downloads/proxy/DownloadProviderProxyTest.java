/*
 * Exercises DownloadProviderProxy, PackageSpoofProxy and ContentProviderHook against a downloads
 * provider built as a dynamic proxy over IContentProvider. That provider records each call's
 * method name and a copy of its arguments, answers inserts with my_downloads URIs numbered from
 * nextId, answers every query with rows 501 to 504, and reports one affected row for update and
 * delete. Before each test AppContext's static packageName is set to the clone package, and it is
 * put back afterwards, so the proxies act for the clone. The tests then inspect the rewritten URIs
 * and packages in the recorded calls and the rows that wrapped queries let through.
 */
package app.downloads.proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.ContentProviderHolder;
import android.app.IActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.IContentProvider;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;

import app.system.AppContext;
import com.p.l.parcel.PDownloadRequest;
import download.PDownloadManagerService;
import reflect.ActivityManagerRef;
import reflect.SingletonRef;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadProviderProxyTest {
    private static final String CLONE = "com.example.clone";
    /**
     * Callers use the all_downloads URI; the insert checks show it reaching the provider as
     * my_downloads.
     */
    private static final Uri ALL = Uri.parse("content://downloads/all_downloads");

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Arguments of each forwarded call in call order, cloned so that later changes to the array
     * leave the record alone; null for a call without arguments.
     */
    private final List<Object[]> calls = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    /**
     * Starts at 501, so the first two inserts get ids 501 and 502, which fall inside the rows
     * every query returns.
     */
    private long nextId = 501;
    /**
     * AppContext's package name before the test, put back in restore.
     */
    private Object savedPackage;

    /** A downloads provider that answers rows 501..504 to every query. */
    private IContentProvider fakeProvider() {
        return (IContentProvider) Proxy.newProxyInstance(IContentProvider.class.getClassLoader(),
                new Class<?>[]{IContentProvider.class}, (proxy, method, args) -> {
                    names.add(method.getName());
                    calls.add(args == null ? null : args.clone());
                    switch (method.getName()) {
                        case "insert":
                            return Uri.parse("content://downloads/my_downloads/" + nextId++);
                        case "query":
                            // A null attribution source makes query throw, which lets the spoof
                            // test see the null answer on failure.
                            if (args[0] == null) {
                                throw new RemoteException("refused");
                            }
                            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title"});
                            // Ids 501 to 504 come back whatever the selection, so any narrowing
                            // the tests see comes from the proxy.
                            for (long id = 501; id <= 504; id++) {
                                cursor.addRow(new Object[]{id, "file" + id});
                            }
                            return cursor;
                        case "update":
                        case "delete":
                            return 1;
                        default:
                            return null;
                    }
                });
    }

    /**
     * AppContext.packageName is private and static, so it is opened by reflection, and get and set
     * pass null as the target.
     */
    private static Field packageField() throws Exception {
        Field field = AppContext.class.getDeclaredField("packageName");
        field.setAccessible(true);
        return field;
    }

    @Before
    public void callAsTheClone() throws Exception {
        // Saved before it is overwritten; without restore, later tests would still run as the
        // clone.
        savedPackage = packageField().get(null);
        packageField().set(null, CLONE);
    }

    @After
    public void restore() throws Exception {
        packageField().set(null, savedPackage);
    }

    /**
     * Collects column 0, the _id, of every row and closes the cursor; an empty list means the
     * proxy filtered out every row.
     */
    private static List<Long> ids(Cursor cursor) {
        List<Long> ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getLong(0));
        }
        cursor.close();
        return ids;
    }

    /**
     * Minimal request values; notificationclass is left out when null so inserts can be made with
     * and without it.
     */
    private static ContentValues values(String notificationClass) {
        ContentValues values = new ContentValues();
        values.put("uri", "https://example.com/a.bin");
        values.put("notificationpackage", CLONE);
        if (notificationClass != null) {
            values.put("notificationclass", notificationClass);
        }
        return values;
    }

    @Test
    public void insertsRegisterForTheCallerQueriesSeeOnlyItsRowsAndDeletesUnregister() throws Exception {
        IContentProvider downloads = (IContentProvider) new DownloadProviderProxy(app, fakeProvider()).getProxy();
        PDownloadRequest foreign = new PDownloadRequest();
        foreign.id = 503;
        foreign.packageName = "com.other";
        // Registers row 503 to another package, so the clone's queries must not see it.
        PDownloadManagerService.get().registerRequest(0, foreign);

        // The clone inserts through all_downloads/x and gets back the provider's my_downloads/501
        // URI.
        assertEquals(Uri.parse("content://downloads/my_downloads/501"),
                downloads.insert(CLONE, Uri.withAppendedPath(ALL, "x"), values("com.example.clone.Done")));
        Object[] insert = calls.get(0);
        String host = app.getPackageName();
        // The provider sees the host package as caller, the URI moved from all_downloads to
        // my_downloads with its last segment kept, and notificationpackage switched from the clone
        // to the host.
        assertEquals(host, insert[0]);
        assertEquals(Uri.parse("content://downloads/my_downloads/x"), insert[1]);
        assertEquals(host, ((ContentValues) insert[2]).getAsString("notificationpackage"));
        // Second insert, without a notification class, gets id 502.
        downloads.insert(CLONE, ALL, values(null));

        List<PDownloadRequest> registered = new ArrayList<>();
        PDownloadManagerService.get().listRequests(0, 0, registered);
        // The registry keeps row 501 under the clone together with the notification class it was
        // inserted with.
        PDownloadRequest first = registered.stream().filter(r -> r.id == 501).findFirst().get();
        assertEquals(CLONE, first.packageName);
        assertEquals("com.example.clone.Done", first.notificationClass);

        // The provider returns 501 to 504, but only 501 and 502 were inserted by the clone; 503
        // belongs to another package and 504 was never registered, so both are dropped.
        assertEquals(List.of(501L, 502L), ids(downloads.query(app.getAttributionSource(), ALL, null, null, null)));
        Bundle byClass = new Bundle();
        byClass.putString("android:query-arg-sql-selection", "notificationclass = ?");
        byClass.putStringArray("android:query-arg-sql-selection-args", new String[]{"com.example.clone.Done"});
        // The provider ignores selections, so the single 501 shows the proxy applying the
        // notificationclass filter itself; 502 had no class.
        assertEquals(List.of(501L), ids(downloads.query(app.getAttributionSource(), ALL, null, byClass, null)));

        // A delete by id and an update setting deleted to 1 with an _id selection each unregister
        // their row, so the last query returns nothing.
        downloads.delete(CLONE, Uri.withAppendedPath(ALL, "501"), null, null);
        ContentValues deleted = new ContentValues();
        deleted.put("deleted", 1);
        downloads.update(CLONE, ALL, deleted, "_id=?", new String[]{"502"});
        assertEquals(List.of(), ids(downloads.query(app.getAttributionSource(), ALL, null, null, null)));
    }

    @Test
    public void attributedDeleteAndUpdateMapTheUriAndUnregister() throws Exception {
        IContentProvider downloads = (IContentProvider) new DownloadProviderProxy(app, fakeProvider()).getProxy();
        downloads.insert(CLONE, ALL, values(null));
        downloads.insert(CLONE, ALL, values(null));
        // Calls 0 and 1 are the inserts, so index 2 is this delete, its URI mapped to
        // my_downloads/501.
        downloads.delete(app.getAttributionSource(), Uri.withAppendedPath(ALL, "501"), null);
        assertEquals(Uri.parse("content://downloads/my_downloads/501"), calls.get(2)[1]);
        ContentValues deleted = new ContentValues();
        deleted.put("deleted", 1);
        Bundle selection = new Bundle();
        selection.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{"502"});
        // The row id comes only from the Bundle's selection args; the URI reaches the provider as
        // bare my_downloads at call index 3.
        downloads.update(app.getAttributionSource(), ALL, deleted, selection);
        assertEquals(Uri.parse("content://downloads/my_downloads"), calls.get(3)[1]);
        assertEquals(List.of(), ids(downloads.query(app.getAttributionSource(), ALL, null, null, null)));
    }

    @Test
    public void parseIdsIsAllOrNothing() {
        assertArrayEquals(new long[]{1, 22}, DownloadProviderProxy.parseIds(new String[]{"1", "22"}));
        assertNull(DownloadProviderProxy.parseIds(new String[]{"1", "x"}));
        assertNull(DownloadProviderProxy.parseIds(null));
        assertEquals(0, DownloadProviderProxy.parseIds(new String[0]).length);
    }

    @Test
    public void packageSpoofPutsItsPackageIntoEachCallOnceAndAnswersNullOnFailure() throws Exception {
        IContentProvider provider = (IContentProvider) new PackageSpoofProxy(app, fakeProvider(), "com.spoof", null).getProxy();
        provider.insert(CLONE, ALL, values(null));
        // One call reached the provider, so the spoof forwards once and adds no calls of its own.
        assertEquals(List.of("insert"), names);
        assertEquals("com.spoof", calls.get(0)[0]);
        // The null attribution source makes the provider throw RemoteException, which the proxy
        // turns into a null result.
        assertNull(provider.query(null, ALL, null, null, null));
    }

    @Test
    public void acquiredProvidersComeWrappedTheDownloadsOneForDownloadsAnyOtherUnderTheHostPackage() throws Throwable {
        // Replaces the activity manager singleton's instance with one whose getContentProvider
        // records the calling package, args[1], and returns a holder wrapping a new recording
        // provider for the requested authority.
        Object singleton = ActivityManagerRef.IActivityManagerSingleton.get();
        Object saved = SingletonRef.mInstance.get(singleton);
        List<Object> callers = new ArrayList<>();
        SingletonRef.mInstance.set(singleton, (IActivityManager) Proxy.newProxyInstance(IActivityManager.class.getClassLoader(),
                new Class<?>[]{IActivityManager.class}, (proxy, method, args) -> {
                    callers.add(args[1]);
                    ProviderInfo info = new ProviderInfo();
                    info.authority = (String) args[2];
                    ContentProviderHolder holder = new ContentProviderHolder(info);
                    holder.provider = fakeProvider();
                    return holder;
                }));
        // inject wraps whatever the singleton holds, so the replacement is put in first; the
        // wrapped instance is then read back and the original restored at once.
        new ContentProviderHook().inject();
        IActivityManager am = (IActivityManager) SingletonRef.mInstance.get(singleton);
        SingletonRef.mInstance.set(singleton, (IActivityManager) saved);

        // The downloads authority gets the download proxy, which maps the URI; the other authority
        // is forwarded under the host package with its URI unchanged.
        am.getContentProvider(null, CLONE, "downloads", 0, true).provider.insert(CLONE, ALL, values(null));
        am.getContentProvider(null, CLONE, "com.other.files", 0, true).provider.insert(CLONE, ALL, values(null));
        String host = app.getPackageName();
        // Both lookups reach the activity manager with the host package, not the clone passed in.
        assertEquals(List.of(host, host), callers);
        assertEquals(Uri.parse("content://downloads/my_downloads"), calls.get(0)[1]);
        assertEquals(List.of(host, ALL), List.of(calls.get(1)[0], calls.get(1)[1]));
    }
}
