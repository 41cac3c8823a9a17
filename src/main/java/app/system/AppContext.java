/*
 * Holds process-wide state: the package and process names recorded once by init, and a Handler
 * bound to the main looper. handleRemoteFailure either ends the process or rethrows the
 * RemoteException as an unchecked WrappedRemoteException, depending on ActivityHelper's setting.
 */
package app.system;

import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import appname.AppNameRef;
import core.ActivityHelper;

import process.ProcessRef;

public class AppContext {
	private static String packageName;
	
	private static String processName;
	
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	
	/**
	 * The type parameter lets a caller write "return handleRemoteFailure(e);" in a method of any
	 * return type, because this method never returns normally.
	 */
	public static <T> T handleRemoteFailure(RemoteException e) throws RuntimeException {
        e.printStackTrace();
		
		if (ActivityHelper.get().shouldExitOnRemoteError()) {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
		throw new WrappedRemoteException(e);
		
	}
	
	
	public static String getPackageName() {
		return packageName;
	}
	
	
	public static String getProcessName() {
		return processName;
	}
	
	public static Handler getMainHandler() {
		return mainHandler;
	}

	
	/**
	 * Whether the VM version starts with "2" (ART).
	 */
	public static boolean isVm2() {
		String vmVersion = System.getProperty("java.vm.version");
		return vmVersion.startsWith("2");
	}
	
	
	/**
	 * Stores the package and process names once and renames the running process.
	 */
	public static void init(String procName, ApplicationInfo applicationInfo) {
		// A set processName makes later calls do nothing, so the first caller's names and process
		// rename win; a null procName leaves the guard open.
		if (processName != null) {
			return;
		}
		packageName = applicationInfo.packageName;
		processName = procName;
		ProcessRef.setArgV0.call(procName);
		AppNameRef.setAppName.call(procName, 0);
	}
}
