/*
 * Puts a fixed package name into the first argument of the hooked content provider calls and makes
 * each call inside its hook.
 */
package app.downloads.proxy;

import utils.AbiUtils;

import android.content.Context;
import android.os.IInterface;

import hook.HookedProviderBase;

import java.lang.reflect.Method;

class PackageSpoofProxy extends HookedProviderBase {
    /**
     * The package written into the first argument of each hooked call.
     */
    private String packageName;

    public PackageSpoofProxy(Context context, IInterface iInterface, String str, String str2) {
        super(context, iInterface, "ContentProvider");
        this.packageName = str;
    }

    @Override
    protected void registerHooks() {
        // Each listed provider method gets its own PackageArgHook; refresh is added only when
        // AbiUtils.isAtLeastOreo returns true.
        this.hooks.put("query", new PackageArgHook());
        this.hooks.put("insert", new PackageArgHook());
        this.hooks.put("bulkInsert", new PackageArgHook());
        this.hooks.put("delete", new PackageArgHook());
        this.hooks.put("update", new PackageArgHook());
        this.hooks.put("openFile", new PackageArgHook());
        this.hooks.put("openAssetFile", new PackageArgHook());
        this.hooks.put("applyBatch", new PackageArgHook());
        this.hooks.put("call", new PackageArgHook());
        this.hooks.put("canonicalize", new PackageArgHook());
        this.hooks.put("uncanonicalize", new PackageArgHook());
        this.hooks.put("openTypedAssetFile", new PackageArgHook());
        if (AbiUtils.isAtLeastOreo()) {
            this.hooks.put("refresh", new PackageArgHook());
        }
    }

    @Override
    protected boolean isEnabled() {
        return true;
    }

    /**
     * beforeInvoke makes the call itself and returns true after setResult on both paths, so
     * MethodInvocationHook.invoke hands back that stored value and does not call the method again.
     */
    private class PackageArgHook extends MethodInvocationHook {
        PackageArgHook() {
        }

        @Override
        protected boolean beforeInvoke(Object obj, Method method, Object[] objArr, Context context) {
            // The first argument is replaced only when it is null or a String; an argument of any
            // other type is kept.
            if (objArr != null && objArr.length > 0 && (objArr[0] == null || (objArr[0] instanceof String))) {
                objArr[0] = PackageSpoofProxy.this.packageName;
            }
            // A failing call yields a null result instead of an exception
            try {
                // The call runs here with the rewritten arguments. If it throws, the hook answers
                // null through setResult. If it succeeds, its result is answered through
                // setResult.
                setResult(method.invoke(obj, objArr));
                return true;
            } catch (Exception unused) {
                setResult(null);
                return true;
            }
        }
    }
}
