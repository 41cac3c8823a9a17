/*
 * Adjusts the arguments of a call before it runs, choosing one of two rewrites by whether
 * ApiChecker.isSupported returns true.
 */
package app.downloads.proxy;

import compat.ApiChecker;
import core.ActivityHelper;
import reflect.PrimitiveTypes;
import utils.ArgFinder;

import java.lang.reflect.Method;

public class CallerPackageHook extends VarargsMethodHook {
    public CallerPackageHook(Object obj) {
        super(obj);
    }

    @Override
    protected void preprocess(Method method, Object... objArr) {
        // When supported, the first argument of PrimitiveTypes.TYPE is converted for the current
        // user id and replaced only if convertUserHandle returns non-null.
        if (ApiChecker.isSupported() && objArr != null) {
            int index = ArgFinder.indexOfType(objArr, PrimitiveTypes.TYPE, 0);
            if (index >= 0) {
                Object converted = convertUserHandle(objArr[index], ActivityHelper.get().getUserId());
                if (converted != null) {
                    objArr[index] = converted;
                }
            }
        } else if (objArr != null && objArr.length > 0 && (objArr[0] instanceof String) && ActivityHelper.get().isManagedPackage((String) objArr[0])) {
            // Otherwise a first String argument naming a managed package is replaced with the host
            // package name.
            objArr[0] = ActivityHelper.get().getHostPackageName();
        }
    }
}
