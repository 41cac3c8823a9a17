package app.notify;

import android.content.ContentValues;
import android.content.Context;

import download.PDownloadManagerService;

import java.util.HashMap;
import java.util.Map;

/**
 * Reaches the download request registry, and gives each package the interceptor its downloads
 * provider calls go through.
 */
public class DownloadHelper {
    private static final DownloadHelper instance = new DownloadHelper();
    private static final Map<String, DownloadInterceptor> interceptors = new HashMap<>();

    public static DownloadHelper getInstance() {
        return instance;
    }

    public PDownloadManagerService getDownloadService() {
        return PDownloadManagerService.get();
    }

    /**
     * Every package gets an interceptor: without one its inserts are not registered, and its
     * queries would show none of its own downloads.
     */
    public static DownloadInterceptor getInterceptor(String pkg) {
        synchronized (interceptors) {
            DownloadInterceptor interceptor = interceptors.get(pkg);
            if (interceptor == null) {
                interceptor = new DownloadInterceptor();
                interceptors.put(pkg, interceptor);
            }
            return interceptor;
        }
    }

    /**
     * The default interceptor keeps values and queries as they are, blocks no insert, and drops
     * removed downloads from the registry.
     */
    public static class DownloadInterceptor {
        public void rewriteQueryArgs(Object[] args, int selectionIndex, int selectionArgsIndex) {
        }

        public void removeDownloads(long... ids) {
            PDownloadManagerService.get().unregisterRequests(0, ids);
        }

        public boolean shouldBlockInsert(Context context, ContentValues values, long id) {
            return false;
        }

        public void notifyInsert(ContentValues values, long id, String pkg) {
        }

        /**
         * Returns the values to insert, or null to refuse the insert.
         */
        public ContentValues rewriteValues(ContentValues values, String hostPackage) {
            return values;
        }
    }
}
