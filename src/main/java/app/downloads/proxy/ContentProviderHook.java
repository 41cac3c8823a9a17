package app.downloads.proxy;

import android.app.ContentProviderHolder;
import android.content.Context;
import android.content.IContentProvider;

import hook.MethodHook;
import hook.ServiceHook;
import reflect.ActivityManagerRef;
import reflect.SingletonRef;

import java.lang.reflect.Method;

/**
 * Hooks this process's IActivityManager so each content provider it acquires comes wrapped: the
 * downloads provider in DownloadProviderProxy, any other in PackageSpoofProxy under the host
 * package.
 */
public class ContentProviderHook extends ServiceHook {
    public ContentProviderHook() {
        super(SingletonRef.get.call(ActivityManagerRef.IActivityManagerSingleton.get()), Context.ACTIVITY_SERVICE);
    }

    @Override
    public void publish() throws Throwable {
        SingletonRef.mInstance.set(ActivityManagerRef.IActivityManagerSingleton.get(), getHookState().getProxyInterface());
    }

    @Override
    protected void registerHooks() {
        addHook(new MethodHook("getContentProvider") {
            @Override
            public Object call(Object who, Method method, Object... args) throws Throwable {
                ContentProviderHolder holder = (ContentProviderHolder) super.call(who, method, args);
                if (holder != null && holder.provider != null) {
                    Context context = getContext();
                    holder.provider = (IContentProvider) ("downloads".equals(holder.info.authority)
                            ? new DownloadProviderProxy(context, holder.provider)
                            : new PackageSpoofProxy(context, holder.provider, getHostPackageName(), holder.info.authority)).getProxy();
                }
                return holder;
            }
        });
    }
}
