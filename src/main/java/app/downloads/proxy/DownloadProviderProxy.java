/*
 * Intercepts the calls an app makes on the downloads content provider and adjusts both their
 * arguments and their results. Each hook is a ProviderCallHook. Before the call it swaps the
 * caller's package argument for the host package, keeps the caller's package per thread, points
 * all_downloads uris at my_downloads and then runs its own beforeCall. After the call, its
 * transformResult reads that kept package. Inserts record a download request that is registered
 * with the download service under the new row id, updates and deletes report removed ids to the
 * package's interceptor, and queries drop rows that belong to no request of the calling package.
 */
package app.downloads.proxy;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;

import app.notify.DownloadHelper;
import client.ApkClientApi;
import com.p.l.parcel.PDownloadRequest;
import core.ActivityHelper;
import util.PathUtils;
import provider.DownloadColumns;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DownloadProviderProxy extends ProviderProxyBase {
    public static final int minArgCount = 0;

    public DownloadProviderProxy(Context context, IInterface iInterface) {
        super(context, iInterface);
    }

    /**
     * Returns a copy of values in which notificationpackage, when present, holds the host package.
     * If anything throws, the original values are returned instead, so callers can store the
     * result in place of their argument.
     */
    static ContentValues sanitizeValues(Context context, ContentValues values) {
        try {
            ContentValues sanitized = new ContentValues(values);
            if (sanitized.containsKey("notificationpackage")) {
                sanitized.put("notificationpackage", ActivityHelper.get().getHostPackageName());
            }
            // Walks the original values while writing into the copy, so the loop never changes the
            // map it iterates.
            for (Map.Entry<String, Object> entry : values.valueSet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value != null && value instanceof String) {
                    String str = (String) value;
                    // A String starting with "file" is stored as the text of its parsed Uri; other
                    // entries keep what the copy took from the original.
                    if (str.startsWith("file")) {
                        Uri uri = Uri.parse(str);
                        if (uri != null && "file".equals(uri.getScheme())) {
                            uri.getPath();
                        }
                        sanitized.put(key, uri.toString());
                    }
                }
            }
            values = sanitized;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Parses each string as a long, e.g. {"5","7"} gives [5, 7]. Null input, or any entry that is
     * not a number as in {"5","x"}, gives null; an empty array gives an empty result, which
     * callers skip by checking its length.
     */
    static long[] parseIds(String[] ids) {
        if (ids != null) {
            long[] result = new long[ids.length];
            try {
                for (int i = 0; i < ids.length; i++) {
                    result[i] = Long.parseLong(ids[i]);
                }
                return result;
            } catch (Throwable e) {
                // a non-numeric id yields no ids at all
            }
        }
        return null;
    }

    /**
     * The selection arguments: the String[] at index, or else those of a Bundle argument.
     */
    static String[] selectionArgs(Object[] args, int index) {
        // A String[] at index wins; otherwise the first Bundle among all arguments supplies the
        // array, which is null if that Bundle has none.
        if (index < args.length && args[index] instanceof String[]) {
            return (String[]) args[index];
        }
        for (Object arg : args) {
            if (arg instanceof Bundle) {
                return ((Bundle) arg).getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS);
            }
        }
        return null;
    }

    @Override
    protected void registerHooks() {
        // Each hook takes its argument positions in its own order. For example, update reads the
        // package at 0, the uri at 1, the values at 2 and the selection arguments at 4 (or from
        // a Bundle), and needs at least 4 arguments.
        this.hooks.put("bulkInsert", new BulkInsertHook(0, 1, 2, 3));
        this.hooks.put("update", new UpdateHook(0, 2, 4, 1, 4));
        // Insert: package at 0, uri at 1, values at 2, at least 3 arguments.
        this.hooks.put("insert", new InsertHook(0, 1, 2, 3));
        // Delete: package at 0, at least 3 arguments, uri at 1, selection arguments at 3.
        this.hooks.put("delete", new DeleteHook(0, 3, 1, 3));
        // Query: package at 0, uri at 1, at least 5 arguments, selection at 3 and its arguments at
        // 4.
        this.hooks.put("query", new QueryHook(0, 1, 5, 3, 4));
        this.hooks.put("openFile", new OpenFileHook(0, 3, 1));
        this.hooks.put("openAssetFile", new OpenFileHook(0, 3, 1));
        // The typed variant needs at least 4 arguments; canonicalize and uncanonicalize need 2.
        this.hooks.put("openTypedAssetFile", new OpenFileHook(0, 4, 1));
        this.hooks.put("canonicalize", new OpenFileHook(0, 2, 1));
        this.hooks.put("uncanonicalize", new OpenFileHook(0, 2, 1));
        // An index of -1 means no package argument is rewritten; the uri is the first and only
        // required argument.
        this.hooks.put("getType", new ProviderCallHook(-1, 0, 1));
    }

    @Override
    protected boolean isEnabled() {
        // Returns true, so the hook table above is in force.
        return true;
    }

    /**
     * The selection text and its arguments as the caller passed them, kept per thread by QueryHook
     * between the call and its result.
     */
    private static class QueryArgs {
        public String selection;
        public String[] selectionArgs;

        public static QueryArgs fromArgs(Object[] objArr, int i, int i2) {
            String str;
            String[] strArr;
            // A missing argument array or a negative index leaves both fields null, so no
            // notification-class filter applies later.
            if (objArr == null || i < 0 || i2 < 0) {
                strArr = null;
                str = null;
            } else {
                str = objArr[i] instanceof String ? (String) objArr[i] : null;
                strArr = objArr[i2] instanceof String[] ? (String[]) objArr[i2] : null;
                // A Bundle at the selection slot overrides both values: the selection comes from
                // its sql-selection key, defaulting to "", and the arguments from its
                // sql-selection-args key.
                if (objArr[i] instanceof Bundle) {
                    Bundle bundle = (Bundle) objArr[i];
                    str = bundle.getString("android:query-arg-sql-selection", "");
                    strArr = bundle.getStringArray("android:query-arg-sql-selection-args");
                }
            }
            QueryArgs queryArgs = new QueryArgs();
            queryArgs.selection = str;
            // Only a non-empty array is copied; an empty one leaves selectionArgs null, the same
            // as none.
            if (strArr != null && strArr.length > 0) {
                queryArgs.selectionArgs = new String[strArr.length];
                System.arraycopy(strArr, 0, queryArgs.selectionArgs, 0, strArr.length);
            }
            return queryArgs;
        }
    }

    /**
     * Narrows download query results to the calling package's own downloads, using a map from
     * request id to request fetched from the download service.
     */
    private static class QueryHook extends ProviderCallHook {
        /**
         * Built from the download service's list and replaced as a whole, never edited in place.
         */
        Map<Long, PDownloadRequest> requestsById;
        /**
         * Count returned by the last listRequests call and passed back on the next one; the map is
         * rebuilt only when a returned count goes above it.
         */
        int lastSyncCount = 0;
        /**
         * Selection recorded in beforeCall on this thread and read back in transformResult for the
         * same call.
         */
        ThreadLocal<QueryArgs> queryArgs;
        int selectionArgsIndex = -1;
        int selectionIndex = -1;

        public QueryHook(int i, int i2, int i3, int i4, int i5) {
            super(i, i2, i3);
            this.selectionIndex = i4;
            this.selectionArgsIndex = i5;
            this.queryArgs = new ThreadLocal<>();
            this.requestsById = new HashMap();
        }

        @Override
        protected Object transformResult(Object obj, Method method, Object[] objArr, Object obj2, Context context) {
            // Results other than a Cursor, including null, are returned untouched.
            if (!(obj2 instanceof Cursor)) {
                return obj2;
            }
            Cursor cursor = (Cursor) obj2;
            QueryArgs args = this.queryArgs.get();
            String str = this.callingPackage.get();
            if (args == null || str == null) {
                return obj2;
            }
            // A query by notification class only returns the rows of that class
            String notificationClass;
            // The class filter applies only when the selection with all spaces removed is exactly
            // notificationclass=? and a first argument exists; e.g. "notificationclass = ?" with
            // {"X"} keeps only rows whose request has class X.
            if (!TextUtils.isEmpty(args.selection) && TextUtils.equals("notificationclass=?", args.selection.replaceAll(" ", ""))
                    && args.selectionArgs != null && args.selectionArgs.length > 0) {
                notificationClass = args.selectionArgs[0];
            } else {
                notificationClass = null;
            }
            // An empty cursor is returned as is, and so is one without an _id column, because rows
            // can only be matched to requests by that id.
            int count = cursor.getCount();
            if (count <= 0) {
                return obj2;
            }
            int columnCount = cursor.getColumnCount();
            ArrayList<String> columns = new ArrayList<>();
            int idColumn = -1;
            for (int i = 0; i < columnCount; i++) {
                String columnName = cursor.getColumnName(i);
                if (TextUtils.equals("_id", columnName)) {
                    idColumn = i;
                }
                columns.add(columnName);
            }
            if (idColumn < 0) {
                return obj2;
            }
            try {
                ArrayList<PDownloadRequest> requests = new ArrayList<>();
                // Example: lastSyncCount 3 and a returned count 5 rebuild the map from the
                // returned list, while a returned count of 3 keeps the old map. A RemoteException
                // leaves both the map and the count unchanged.
                int syncCount = DownloadHelper.getInstance().getDownloadService().listRequests(0, this.lastSyncCount, requests);
                if (syncCount > this.lastSyncCount) {
                    HashMap<Long, PDownloadRequest> byId = new HashMap<>();
                    for (PDownloadRequest request : requests) {
                        byId.put(request.id, request);
                    }
                    this.requestsById = byId;
                }
                this.lastSyncCount = syncCount;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            // The copy has every column name of the source and starts with room for count rows;
            // ForwardingCursor also closes the source when it is closed.
            MatrixCursor filtered = new ForwardingCursor(columns.toArray(new String[columns.size()]), count, cursor);
            // Walks the source from its current position, which must be before the first row for
            // every row to be seen.
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idColumn);
                PDownloadRequest request;
                // The lookup holds the lock of the map object current at that moment.
                synchronized (this.requestsById) {
                    request = this.requestsById.get(id);
                }
                // Skip rows without a known request, or that belong to another package or another notification class
                if (request == null || !TextUtils.equals(request.packageName, str)
                        || !TextUtils.isEmpty(notificationClass) && !TextUtils.equals(request.notificationClass, notificationClass)) {
                    continue;
                }
                MatrixCursor.RowBuilder row = filtered.newRow();
                for (int i = 0; i < columns.size(); i++) {
                    // Copies each column by its stored type, so the copy keeps integer, float,
                    // string, blob and null values apart.
                    switch (cursor.getType(i)) {
                        case Cursor.FIELD_TYPE_NULL:
                            row.add(null);
                            break;
                        case Cursor.FIELD_TYPE_INTEGER:
                            row.add(Long.valueOf(cursor.getLong(i)));
                            break;
                        case Cursor.FIELD_TYPE_FLOAT:
                            row.add(Float.valueOf(cursor.getFloat(i)));
                            break;
                        case Cursor.FIELD_TYPE_STRING:
                            row.add(cursor.getString(i));
                            break;
                        case Cursor.FIELD_TYPE_BLOB:
                            row.add(cursor.getBlob(i));
                            break;
                        default:
                            break;
                    }
                }
            }
            // Both cursors are moved back before their first row so the caller reads the filtered
            // copy from its start.
            cursor.moveToPosition(-1);
            filtered.moveToPosition(-1);
            filtered.getCount();
            cursor.getCount();
            return filtered;
        }

        @Override
        protected boolean beforeCall(Object obj, Method method, Object[] objArr, Context context, String str) {
            // The selection is recorded before the interceptor may rewrite the arguments, so
            // filtering later uses what the caller passed.
            this.queryArgs.set(QueryArgs.fromArgs(objArr, this.selectionIndex, this.selectionArgsIndex));
            // The interceptor may rewrite the query arguments only when a selection-argument index
            // is set, the selection slot holds text or a Bundle, and the calling package has an
            // interceptor; returning false lets the call go on to the provider.
            if (this.selectionArgsIndex >= 0
                    && ((objArr[this.selectionIndex] instanceof String) || (objArr[this.selectionIndex] instanceof Bundle))) {
                String callingPackage = this.callingPackage.get();
                if (callingPackage != null) {
                    DownloadHelper.DownloadInterceptor interceptor = DownloadHelper.getInterceptor(callingPackage);
                    if (interceptor != null) {
                        interceptor.rewriteQueryArgs(objArr, this.selectionIndex, this.selectionArgsIndex);
                    }
                }
            }
            return false;
        }
    }

    /**
     * Sanitizes the values of an update and, after at least one row changed with deleted set to 1,
     * tells the calling package's interceptor which downloads were removed.
     */
    private static class UpdateHook extends ProviderCallHook {
        int selectionArgsIndex;
        int valuesIndex;

        public UpdateHook(int i, int i2, int i3, int i4, int i5) {
            // The base takes the fourth argument as the uri index and the third as the minimum
            // argument count.
            super(i, i4, i3);
            this.valuesIndex = i2;
            this.selectionArgsIndex = i5;
        }

        @Override
        protected Object transformResult(Object obj, Method method, Object[] objArr, Object obj2, Context context) {
            // Nothing is done unless the provider reports a positive count and the argument array
            // is at least argCount long.
            if (!(obj2 instanceof Integer) || objArr == null || objArr.length < this.argCount || ((Integer) obj2).intValue() <= 0) {
                return obj2;
            }
            String str = this.callingPackage.get();
            if (str == null || this.valuesIndex <= -1 || !(objArr[this.valuesIndex] instanceof ContentValues)
                    || this.uriIndex <= -1 || !(objArr[this.uriIndex] instanceof Uri)) {
                return obj2;
            }
            DownloadHelper.DownloadInterceptor interceptor = DownloadHelper.getInterceptor(str);
            if (interceptor != null) {
                // The deleted flag is read from the update values under the column name of
                // DownloadColumns.COLUMN_DELETED.
                Object deleted = ((ContentValues) objArr[this.valuesIndex]).get(DownloadColumns.COLUMN_DELETED.getColumn());
                // An update that marks downloads as deleted removes them like a delete
                if (deleted instanceof Integer && ((Integer) deleted).intValue() == 1) {
                    Uri uri = (Uri) objArr[this.uriIndex];
                    boolean bySelection = true;
                    try {
                        long parseLong = Long.parseLong(uri.getLastPathSegment());
                        if (parseLong > 0) {
                            interceptor.removeDownloads(parseLong);
                            bySelection = false;
                        }
                    } catch (Exception unused) {
                    }
                    // The selection arguments are used only when the uri gave no positive id and a
                    // selection-argument index above 0 is set.
                    if (bySelection && this.selectionArgsIndex > 0) {
                        long[] parseIds = DownloadProviderProxy.parseIds(DownloadProviderProxy.selectionArgs(objArr, this.selectionArgsIndex));
                        if (parseIds != null && parseIds.length > 0) {
                            interceptor.removeDownloads(parseIds);
                        }
                    }
                }
            }
            return obj2;
        }

        @Override
        protected boolean beforeCall(Object obj, Method method, Object[] objArr, Context context, String str) {
            Arrays.toString(objArr);
            int i = this.valuesIndex;
            // Replaces the caller's values with the sanitized copy before the provider sees them.
            if (i > -1 && (objArr[i] instanceof ContentValues)) {
                objArr[this.valuesIndex] = DownloadProviderProxy.sanitizeValues(context, (ContentValues) objArr[this.valuesIndex]);
            }
            return false;
        }
    }

    /**
     * After a delete that removed rows, reports the removed download ids to the calling package's
     * interceptor.
     */
    private static class DeleteHook extends ProviderCallHook {
        int selectionArgsIndex;

        DeleteHook(int packageArgIndex, int minArgCount, int uriArgIndex, int selectionArgsIndex2) {
            super(packageArgIndex, uriArgIndex, minArgCount);
            this.selectionArgsIndex = selectionArgsIndex2;
        }

        @Override
        protected Object transformResult(Object obj, Method method, Object[] objArr, Object obj2, Context context) {
            if (!(obj2 instanceof Integer) || objArr == null || objArr.length < this.argCount || ((Integer) obj2).intValue() <= 0) {
                return obj2;
            }
            String str = this.callingPackage.get();
            if (str == null || this.uriIndex <= -1 || !(objArr[this.uriIndex] instanceof Uri)) {
                return obj2;
            }
            DownloadHelper.DownloadInterceptor interceptor = DownloadHelper.getInterceptor(str);
            if (interceptor != null) {
                // j keeps the id read from the uri; it stays 0 when the segment is not a number,
                // and a uri ending in /0 also leaves it at 0 and removes nothing there.
                long j = 0;
                try {
                    long parseLong = Long.parseLong(((Uri) objArr[this.uriIndex]).getLastPathSegment());
                    if (parseLong > 0) {
                        interceptor.removeDownloads(parseLong);
                        j = parseLong;
                    } else {
                        j = parseLong;
                    }
                } catch (Exception unused) {
                }
                // Without an id in the uri, the ids come from the selection arguments
                if (j <= 0 && this.selectionArgsIndex > 0) {
                    long[] parseIds = DownloadProviderProxy.parseIds(DownloadProviderProxy.selectionArgs(objArr, this.selectionArgsIndex));
                    if (parseIds != null && parseIds.length > 0) {
                        interceptor.removeDownloads(parseIds);
                    }
                }
            }
            return obj2;
        }

        @Override
        protected boolean beforeCall(Object obj, Method method, Object[] objArr, Context context, String str) {
            // Delete arguments pass on unchanged apart from the base class's package and uri
            // rewriting.
            return false;
        }
    }

    /**
     * Adds nothing to the base: the package argument is replaced, an all_downloads uri is
     * redirected and the result is returned as is.
     */
    private static class OpenFileHook extends ProviderCallHook {
        OpenFileHook(int packageArgIndex, int minArgCount, int uriArgIndex) {
            super(packageArgIndex, uriArgIndex, minArgCount);
        }
    }

    /**
     * Records a download request before an insert and registers it with the download service under
     * the row id the insert returns.
     */
    private static class InsertHook extends ProviderCallHook {
        /**
         * Request built in beforeCall on this thread, or null when the values slot held no
         * ContentValues.
         */
        ThreadLocal<PDownloadRequest> requestHolder;
        int valuesIndex;

        public InsertHook(int i, int i2, int i3, int i4) {
            super(i, i2, i4);
            this.valuesIndex = i3;
            this.requestHolder = new ThreadLocal<>();
        }

        @Override
        protected Object transformResult(Object obj, Method method, Object[] objArr, Object obj2, Context context) {
            Arrays.toString(objArr);
            String str = this.callingPackage.get();
            // Only a Uri result with a known calling package and ContentValues in the values slot
            // is followed up.
            if (obj2 instanceof Uri && str != null) {
                if (this.valuesIndex > -1 && (objArr[this.valuesIndex] instanceof ContentValues)) {
                    // This interceptor is looked up by the calling package, even when beforeCall
                    // used the one for com.android.vending.
                    DownloadHelper.DownloadInterceptor interceptor = DownloadHelper.getInterceptor(str);
                    if (interceptor != null) {
                        ContentValues values = (ContentValues) objArr[this.valuesIndex];
                        long id = Long.parseLong(((Uri) obj2).getLastPathSegment());
                        // An insert the interceptor blocks is left without a registered request
                        // and without an insert notice.
                        if (!interceptor.shouldBlockInsert(context, values, id)) {
                            // Register the request recorded before the insert under its new id
                            PDownloadRequest request = this.requestHolder.get();
                            request.id = id;
                            try {
                                DownloadHelper.getInstance().getDownloadService().registerRequest(0, request);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            interceptor.notifyInsert(values, id, str);
                        }
                    }
                }
            }
            Arrays.toString(objArr);
            return obj2;
        }

        @Override
        protected boolean beforeCall(Object obj, Method method, Object[] objArr, Context context, String str) {
            Arrays.toString(objArr);
            // Cleared first so a request from an earlier insert on this thread is not reused.
            this.requestHolder.set(null);
            int i = this.valuesIndex;
            if (i > -1 && (objArr[i] instanceof ContentValues)) {
                ContentValues values = (ContentValues) objArr[i];
                String uri = values.getAsString("uri");
                // A uri on android.clients.google.com picks the interceptor of com.android.vending
                // instead of the caller's, while the recorded request still names the calling
                // package.
                if (uri != null && uri.contains("android.clients.google.com")) {
                    str = "com.android.vending";
                }
                PDownloadRequest request = new PDownloadRequest();
                request.packageName = this.callingPackage.get();
                if (values.containsKey("notificationclass")) {
                    request.notificationClass = values.getAsString("notificationclass");
                }
                if (values.containsKey("notificationpackage")) {
                    request.notificationPkg = values.getAsString("notificationpackage");
                }
                if (values.containsKey("notificationextras")) {
                    request.notificationextras = values.getAsString("notificationextras");
                }
                this.requestHolder.set(request);
                // Sanitizing comes after the request is recorded, so the request keeps the
                // caller's own notificationpackage rather than the host package.
                ContentValues sanitized = DownloadProviderProxy.sanitizeValues(context, values);
                DownloadHelper.DownloadInterceptor interceptor = DownloadHelper.getInterceptor(str);
                if (interceptor != null) {
                    sanitized = interceptor.rewriteValues(sanitized, ActivityHelper.get().getHostPackageName());
                    if (sanitized == null) {
                        // The insert is refused: answer with an invalid download uri
                        setResult(Uri.parse("content://downloads/my_downloads/-1"));
                        return true;
                    }
                }
                // The sanitized and possibly rewritten values replace the argument the provider
                // receives.
                objArr[this.valuesIndex] = sanitized;
            }
            Arrays.toString(objArr);
            return false;
        }
    }

    /**
     * A MatrixCursor that owns the source cursor: closing it closes the source once, and observers
     * registered on it are also registered on the source so changes there reach them.
     */
    private static class ForwardingCursor extends MatrixCursor {
        Cursor cursor;

        public ForwardingCursor(String[] strArr, int i, Cursor cursor2) {
            super(strArr, i);
            this.cursor = cursor2;
        }

        @Override
        public void close() {
            super.close();
            Cursor cursor2 = this.cursor;
            if (cursor2 != null) {
                cursor2.close();
                this.cursor = null;
            }
        }

        @Override
        public void registerContentObserver(ContentObserver contentObserver) {
            super.registerContentObserver(contentObserver);
            Cursor cursor2 = this.cursor;
            if (cursor2 != null) {
                cursor2.registerContentObserver(contentObserver);
            }
        }

        @Override
        public void registerDataSetObserver(DataSetObserver dataSetObserver) {
            super.registerDataSetObserver(dataSetObserver);
            Cursor cursor2 = this.cursor;
            if (cursor2 != null) {
                cursor2.registerDataSetObserver(dataSetObserver);
            }
        }

        @Override
        public void unregisterContentObserver(ContentObserver contentObserver) {
            super.unregisterContentObserver(contentObserver);
            Cursor cursor2 = this.cursor;
            if (cursor2 != null) {
                cursor2.unregisterContentObserver(contentObserver);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
            super.unregisterDataSetObserver(dataSetObserver);
            Cursor cursor2 = this.cursor;
            if (cursor2 != null) {
                cursor2.unregisterDataSetObserver(dataSetObserver);
            }
        }
    }

    /**
     * Replaces each element of the ContentValues[] argument with its sanitized copy, inside the
     * caller's array.
     */
    private static class BulkInsertHook extends ProviderCallHook {
        int valuesIndex;

        BulkInsertHook(int packageArgIndex, int uriArgIndex, int valuesIndex2, int minArgCount) {
            super(packageArgIndex, uriArgIndex, minArgCount);
            this.valuesIndex = valuesIndex2;
        }

        @Override
        protected boolean beforeCall(Object obj, Method method, Object[] objArr, Context context, String str) {
            int i = this.valuesIndex;
            // Only a ContentValues[] at the values slot is sanitized; other argument types pass
            // through.
            if (i > -1 && (objArr[i] instanceof ContentValues[])) {
                ContentValues[] contentValuesArr = (ContentValues[]) objArr[this.valuesIndex];
                for (int i2 = 0; i2 < contentValuesArr.length; i2++) {
                    contentValuesArr[i2] = DownloadProviderProxy.sanitizeValues(context, contentValuesArr[i2]);
                }
            }
            return false;
        }
    }

    /**
     * Shared base of the download hooks: fixes the package and uri arguments before each call and
     * keeps the calling package for the result step.
     */
    private static class ProviderCallHook extends MethodInvocationHook {
        /**
         * Per-thread package of the current call; null when the call had too few arguments or no
         * package was found.
         */
        ThreadLocal<String> callingPackage;
        int packageIndex;
        /**
         * An index of -1 means that argument is not used; argCount is the fewest arguments a call
         * must have to be handled.
         */
        int argCount;
        int uriIndex;

        public ProviderCallHook(int packageArgIndex, int uriArgIndex, int minArgCount) {
            this.packageIndex = packageArgIndex;
            this.argCount = minArgCount;
            this.uriIndex = uriArgIndex;
            this.callingPackage = new ThreadLocal<>();
        }

        @Override
        protected boolean beforeInvoke(Object obj, Method method, Object[] objArr, Context context) {
            String str;
            // Cleared first so a result step never sees a package from an earlier call on this
            // thread.
            this.callingPackage.set(null);
            // With too few arguments nothing is rewritten and beforeCall does not run.
            if (objArr == null || objArr.length < this.argCount) {
                return false;
            }
            int i = this.packageIndex;
            String argPackage;
            // The package the caller passed is kept as a fallback while the argument is replaced
            // with the host package.
            if (i > -1 && (objArr[i] instanceof String)) {
                argPackage = (String) objArr[this.packageIndex];
                objArr[this.packageIndex] = ActivityHelper.get().getHostPackageName();
            } else {
                argPackage = null;
            }
            // The package from ApkClientApi wins; the argument's package is used only when that
            // one is empty.
            str = ApkClientApi.getInstance().getCallingPackage();
            if (TextUtils.isEmpty(str)) {
                str = argPackage;
            }
            this.callingPackage.set(str);
            // The uri is rewritten before beforeCall, so subclasses see the my_downloads form.
            completeUri(objArr);
            return beforeCall(obj, method, objArr, context, str);
        }

        /**
         * Called with the arguments already rewritten and the calling package; returning true
         * after setResult skips the provider call.
         */
        protected boolean beforeCall(Object obj, Method method, Object[] objArr, Context context, String str) {
            return false;
        }

        // Points an "all_downloads" uri of the downloads provider at "my_downloads"
        private void completeUri(Object[] objArr) {
            if (this.uriIndex > -1 && objArr[this.uriIndex] != null && (objArr[this.uriIndex] instanceof Uri)) {
                Uri uri = (Uri) objArr[this.uriIndex];
                if (uri != null && TextUtils.equals(uri.getScheme(), "content") && TextUtils.equals(uri.getAuthority(), "downloads") && uri.getPath() != null && uri.getPath().startsWith("/all_downloads")) {
                    objArr[this.uriIndex] = Uri.parse(String.format(PathUtils.concat("content://downloads", uri.getPath().replace("all_downloads", "my_downloads"))));
                }
            }
        }
    }
}
