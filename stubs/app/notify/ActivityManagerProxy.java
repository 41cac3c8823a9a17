// Stand-in for the clone engine's virtual activity start. The launch goes through the
// app's own path (the process gate of ProcessProvider, AppContext.init, the hook installer in
// Bootstrap); then, instead of running the clone's activity inside this app, the cloned package's
// real launch intent is started in a new task.
package app.notify;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;

import app.provider.ProcessProvider;
import app.system.AppContext;
import bootstrap.Bootstrap;
import com.p.l.client.ClientInfo;
import com.p.l.server.pservice.am.ClientConfig;
import core.ActivityHelper;

public class ActivityManagerProxy {
    private static final ActivityManagerProxy instance = new ActivityManagerProxy();

    public static ActivityManagerProxy getInstance() {
        return instance;
    }

    /**
     * Starts nothing when the package is unknown or the gate refuses its process.
     */
    public void resolveAndStart(Intent intent, int userId) {
        Context context = ActivityHelper.get().getContext();
        String pkg = intent.getComponent() != null ? intent.getComponent().getPackageName() : intent.getPackage();
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
            return;
        }
        String processName = info.processName != null ? info.processName : pkg;
        Bundle extras = new Bundle();
        extras.putInt("vpid", Process.myPid());
        extras.putParcelable("info", new ClientInfo());
        extras.putInt("vuid", info.uid);
        extras.putString("process_name", processName);
        extras.putString("package_name", pkg);
        Bundle reply = context.getContentResolver().call(Uri.parse("content://" + ProcessProvider.authority),
                "_p_|_initprocess_", null, extras);
        if (reply == null) {
            return;
        }
        reply.setClassLoader(ClientConfig.class.getClassLoader());
        if (reply.getParcelable("clientconfig") == null) {
            return;
        }
        AppContext.init(processName, info);
        Bootstrap.install(context);
        Intent launch = new Intent(intent);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(launch);
    }
}
