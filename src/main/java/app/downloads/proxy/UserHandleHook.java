/*
 * Replaces the first argument of PrimitiveTypes.TYPE with a value converted for the user of the
 * calling uid.
 */
package app.downloads.proxy;

import android.os.UserHandle;

import client.ApkClientApi;
import compat.ApiChecker;
import reflect.PrimitiveTypes;
import utils.ArgFinder;

import java.lang.reflect.Method;

public class UserHandleHook extends VarargsMethodHook {
    public UserHandleHook(Object obj, boolean z) {
        super(obj, z);
    }

    @Override
    protected void preprocess(Method method, Object... objArr) {
        int index;
        // Nothing changes when ApiChecker.isSupported is false, there are no arguments, or none
        // has that type.
        if (!ApiChecker.isSupported() || objArr == null || (index = ArgFinder.indexOfType(objArr, PrimitiveTypes.TYPE, 0)) < 0) {
            return;
        }
        // A uid divided by the per-user range of 100000 gives the user id
        Object converted = convertUserHandle(objArr[index], ApkClientApi.getInstance().getCallingUid() / UserHandle.PER_USER_RANGE);
        // Example: uid 1010123 gives user 10; a null from convertUserHandle leaves the argument as
        // it was.
        if (converted != null) {
            objArr[index] = converted;
        }
    }
}
