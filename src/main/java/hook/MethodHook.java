package hook;

import app.system.AppContext;
import core.ActivityHelper;

import java.lang.reflect.Method;

/**
 * One hooked method of a service, found by its name. By default the call goes on to the real
 * service with the hosted package's name replaced by the host's.
 */
public class MethodHook {
    private String methodName;

    public MethodHook() {
    }

    public MethodHook(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * The proxy's entry point; who is the real service interface.
     */
    public Object call(Object who, Method method, Object... args) throws Throwable {
        return invoke(who, method, args);
    }

    public Object invoke(Object who, Method method, Object... args) throws Throwable {
        String hosted = AppContext.getPackageName();
        if (args != null && hosted != null) {
            for (int i = 0; i < args.length; i++) {
                if (hosted.equals(args[i])) {
                    args[i] = getHostPackageName();
                }
            }
        }
        return method.invoke(who, args);
    }

    public static String getHostPackageName() {
        return ActivityHelper.get().getHostPackageName();
    }
}
