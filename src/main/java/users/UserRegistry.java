package users;

import android.util.SparseArray;

import com.p.l.parcel.PUserInfo;

import java.util.UUID;

/**
 * The virtual users. The owner, user 0, exists from the start with its own random ad id.
 */
public class UserRegistry {
    private static final UserRegistry instance = new UserRegistry();

    private final SparseArray<PUserInfo> users = new SparseArray<>();

    private UserRegistry() {
        users.put(0, new PUserInfo(0, UUID.randomUUID().toString()));
    }

    public static UserRegistry getInstance() {
        return instance;
    }

    public PUserInfo getUserInfo(int userId) {
        synchronized (users) {
            return users.get(userId);
        }
    }
}
