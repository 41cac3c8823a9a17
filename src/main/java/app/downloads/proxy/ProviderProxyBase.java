/*
 * Base for content provider proxies whose registerHooks and isEnabled throw AbstractMethodError,
 * so every subclass has to override both.
 */
package app.downloads.proxy;

import android.content.Context;
import android.os.IInterface;

import hook.HookedProviderBase;

class ProviderProxyBase extends HookedProviderBase {
    public ProviderProxyBase(Context context, IInterface iInterface) {
        super(context, iInterface, "ContentProvider");
    }

    @Override
    protected void registerHooks() {
        throw new AbstractMethodError();
    }

    @Override
    protected boolean isEnabled() {
        throw new AbstractMethodError();
    }
}
