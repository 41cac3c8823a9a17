/*
 * Sets the package name of the first EditorInfo argument to the host package, then forwards the
 * call with the same arguments to the original service; calls without an EditorInfo pass through
 * unchanged.
 */
package inputmethod;

import hook.MethodHook;
import utils.ArgFinder;

import android.view.inputmethod.EditorInfo;

import java.lang.reflect.Method;

/* package */class StartInputOrWindowGainedFocusHook extends MethodHook {

	@Override
	public Object invoke(Object who, Method method, Object... args) throws Throwable {
		int idx = ArgFinder.indexOfType(args, EditorInfo.class, 0);
		if (idx != -1) {
			EditorInfo editorInfo = (EditorInfo) args[idx];
			editorInfo.packageName = MethodHook.getHostPackageName();
		}
		return method.invoke(who, args);
	}

	@Override
	public String getMethodName() {
		return "startInputOrWindowGainedFocus";
	}

}
