/*
 * Wraps one reflective method call with a before step and an after step. invoke clears any earlier
 * result and runs beforeInvoke; only when that returns true and setResult was called does it
 * return the stored result without calling the method. Otherwise it calls the method and passes
 * the return value through transformResult. invoke is synchronized, so the result fields of one
 * call are not mixed with another's on the same hook.
 */
package app.downloads.proxy;

import android.content.Context;

import java.lang.reflect.Method;

public class MethodInvocationHook {
    private boolean hasResult = false;
    private Object result = null;

    public MethodInvocationHook() {
    }

    /**
     * The default hook rewrites the last argument, because index -1 counts from the end.
     */
    public static MethodInvocationHook create() {
        return new ContextPackageHook(-1);
    }

    protected boolean beforeInvoke(Object receiver, Method method, Object[] arguments, Context context) {
        return false;
    }

    protected Object transformResult(Object receiver, Method method, Object[] arguments, Object result2, Context context) {
        return result2;
    }

    public final synchronized Object invoke(Object receiver, Method method, Object[] arguments, Context context) throws Throwable {
        this.hasResult = false;
        this.result = null;
        if (beforeInvoke(receiver, method, arguments, context) && this.hasResult) {
            return this.result;
        }
        return transformResult(receiver, method, arguments, method.invoke(receiver, arguments), context);
    }

    protected void setResult(Object object) {
        this.result = object;
        this.hasResult = true;
    }

    public static class ContextPackageHook extends MethodInvocationHook {
        private int index;

        public ContextPackageHook(int index2) {
            this.index = index2;
        }

        @Override
        protected boolean beforeInvoke(Object obj, Method method, Object[] arguments, Context context) {
            if (arguments != null) {
                int i = this.index;
                // A negative index counts from the end of the arguments
                if (i < 0) {
                    i += arguments.length;
                }
                // Example: with three arguments index -1 becomes 2, and that slot takes the
                // context's package only when it is null or a String.
                if (i >= 0 && i < arguments.length && (arguments[i] == null || (arguments[i] instanceof String))) {
                    arguments[i] = context.getPackageName();
                }
            }
            return false;
        }

        @Override
        protected Object transformResult(Object obj, Method method, Object[] objArr, Object obj2, Context context) {
            return obj2;
        }
    }
}
