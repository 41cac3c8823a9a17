/*
 * Binds clients to a binder that answers the advertising id stored for user 0 and rejects opt-out
 * changes and per-caller lookups with a SecurityException.
 */
package app.adid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import aidl.IAdIdManager;
import com.p.l.parcel.PUserInfo;
import users.UserRegistry;

public class AdIdService extends Service
{
    public static final int SERVICE_MODE = 0;
    @Nullable
    @Override
    public IBinder onBind(Intent intent)
    {
        // The binder keeps no state of its own, so a new one per bind serves the same answers as
        // any other.
        return new AdIdBinder();
    }
    private static class AdIdBinder extends IAdIdManager.Stub
    {
        @Override
        public void setOptOut(String packageName, boolean optOut)
        {
            throw new SecurityException("Permission Denied");
        }
        @Override
        public String getAdid()
        {
            // User 0 is fixed here whatever the caller; missing user info gives null instead of an
            // exception.
            PUserInfo userInfo =UserRegistry.getInstance().getUserInfo(0);
            return userInfo != null ? userInfo.adid : null;
        }
        @Override
        public String getAdidForCaller(String packageName)
        {
            throw new SecurityException("Permission Denied");
        }
    }
}
