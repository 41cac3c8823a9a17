package app.downloads.proxy;

import android.content.Context;
import android.os.UserHandle;

import java.lang.reflect.Method;

/**
 * A hook for the named method that lets preprocess rewrite the arguments before the call goes on
 * unchanged otherwise. A disabled hook passes every call through untouched.
 */
public class VarargsMethodHook extends MethodInvocationHook {
    private final Object methodName;
    private final boolean enabled;

    public VarargsMethodHook(Object methodName) {
        this(methodName, true);
    }

    public VarargsMethodHook(Object methodName, boolean enabled) {
        this.methodName = methodName;
        this.enabled = enabled;
    }

    public String getMethodName() {
        return String.valueOf(methodName);
    }

    @Override
    protected boolean beforeInvoke(Object receiver, Method method, Object[] arguments, Context context) {
        if (enabled) {
            preprocess(method, arguments);
        }
        return false;
    }

    protected void preprocess(Method method, Object... args) {
    }

    /**
     * The user argument in the same form for the given user: a UserHandle or a user id. Any other
     * argument gives null.
     */
    protected Object convertUserHandle(Object arg, int userId) {
        if (arg instanceof UserHandle) {
            return UserHandle.of(userId);
        }
        if (arg instanceof Integer) {
            return userId;
        }
        return null;
    }
}
