package download;

import android.os.Binder;
import android.os.RemoteException;
import android.util.SparseArray;

import com.p.l.parcel.PDownloadRequest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The download requests of each virtual user by download id. Every change raises the change
 * count, so a caller that saw a lower count knows its copy is stale.
 */
public class PDownloadManagerService extends Binder {
    private static PDownloadManagerService instance;

    private final SparseArray<Map<Long, PDownloadRequest>> requests = new SparseArray<>();
    private int changeCount;

    public static synchronized void init() {
        if (instance == null) {
            instance = new PDownloadManagerService();
        }
    }

    public static PDownloadManagerService get() {
        init();
        return instance;
    }

    private Map<Long, PDownloadRequest> requestsOf(int userId) {
        Map<Long, PDownloadRequest> result = requests.get(userId);
        if (result == null) {
            result = new LinkedHashMap<>();
            requests.put(userId, result);
        }
        return result;
    }

    /**
     * Returns the change count. When it is above the count the caller knew, out receives all of
     * the user's requests, since the caller replaces its copy with them.
     */
    public synchronized int listRequests(int userId, int knownCount, List<PDownloadRequest> out) throws RemoteException {
        if (changeCount > knownCount) {
            out.addAll(requestsOf(userId).values());
        }
        return changeCount;
    }

    public synchronized void registerRequest(int userId, PDownloadRequest request) throws RemoteException {
        requestsOf(userId).put(request.id, request);
        changeCount++;
    }

    public synchronized void unregisterRequests(int userId, long... ids) {
        Map<Long, PDownloadRequest> map = requestsOf(userId);
        for (long id : ids) {
            if (map.remove(id) != null) {
                changeCount++;
            }
        }
    }
}
