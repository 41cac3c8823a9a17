/*
 * Intercepts calls to the system "shortcut" service by registering one hook per service method
 * name. Most names get a plain MethodHook. The custom hooks below forward the call to the real
 * service through reflection but replace any failure with a fixed result: true for setting, adding
 * and pin requests, and 0 for removing long-lived shortcuts and pushing. getShortcuts never
 * reaches the service and answers with an empty list, wrapped in a future on platforms that expect
 * one.
 */
package shortcuts;

import hook.MethodHook;
import hook.ServiceHook;

import android.content.pm.ParceledListSlice;
import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.os.Parcelable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import futures.ParcelableFuture;
import reflect.ConstructorRef;
import services.ShortcutServiceStub;
import compat.ApiChecker;

public class ShortcutManagerHook extends ServiceHook {
    public ShortcutManagerHook() {
        super(ShortcutServiceStub.asInterface, "shortcut");
    }

    @Override
    public void start() throws Throwable {
        super.start();
    }

    @Override
    protected void registerHooks() {
        this.addHook(new MethodHook("getManifestShortcuts"));
        this.addHook(new MethodHook("getDynamicShortcuts"));
        this.addHook(new DynamicShortcutsHook("setDynamicShortcuts"));
        this.addHook(new AddDynamicShortcutsHook("addDynamicShortcuts"));
        this.addHook(new MethodHook("disableShortcuts"));
        this.addHook(new MethodHook("enableShortcuts"));
        this.addHook(new MethodHook("getRemainingCallCount"));
        this.addHook(new MethodHook("getRateLimitResetTime"));
        this.addHook(new MethodHook("getIconMaxDimensions"));
        this.addHook(new MethodHook("getMaxShortcutCountPerActivity"));
        this.addHook(new MethodHook("reportShortcutUsed"));
        this.addHook(new MethodHook("onApplicationActive"));
        this.addHook(new MethodHook("removeDynamicShortcuts"));
        this.addHook(new MethodHook("removeAllDynamicShortcuts"));
        this.addHook(new MethodHook("getPinnedShortcuts"));
        this.addHook(new MethodHook("updateShortcuts"));
        this.addHook(new RequestPinShortcutHook("requestPinShortcut"));
        this.addHook(new MethodHook("createShortcutResultIntent"));
        // getShortcuts uses a no-argument hook that supplies its own method name.
        this.addHook(new GetShortcutsHook());
        this.addHook(new RemoveLongLivedHook("removeLongLivedShortcuts"));
        this.addHook(new MethodHook("getShareTargets"));
        // pushDynamicShortcut shares the long-lived removal hook, so a failed push also yields 0.
        this.addHook(new RemoveLongLivedHook("pushDynamicShortcut"));
        this.addHook(new MethodHook("hasShareTargets"));
    }

    static class DynamicShortcutsHook extends MethodHook {
        public DynamicShortcutsHook(String name) {
            super(name);
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) {
            // Exceptions from the target arrive wrapped by Method.invoke and are caught here, so
            // the caller sees true instead of an error.
            try {
                return method.invoke(who, args);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    static class AddDynamicShortcutsHook extends MethodHook {
        public AddDynamicShortcutsHook(String name) {
            super(name);
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) {
            // Same pass-through as DynamicShortcutsHook: a failed call is printed and reported as
            // true.
            try {
                return method.invoke(who, args);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    static class RequestPinShortcutHook extends MethodHook {
        public RequestPinShortcutHook(String name) {
            super(name);
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) {
            // Any failure, whether in reading the arguments or in the real call, is printed and
            // answered with true.
            try {
                String packageName = Objects.toString(args[0]);
                String shortcutId = Objects.toString(args[1]);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    ShortcutInfo shortcutInfo = (ShortcutInfo) args[1];
                }
                return method.invoke(who, args);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    static class GetShortcutsHook extends MethodHook {
        public GetShortcutsHook() {
            super("getShortcuts");
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) {
            // The real service is never called. On an unsupported API level the result is a
            // ParceledListSlice of an empty list.
            if (!ApiChecker.shortcutResultsAreFutures()) {
                return new ParceledListSlice<>(new ArrayList<>());
            }
            // With a null constructor reference the result is null; an instance that is not a
            // CompletableFuture is returned uncompleted.
            ConstructorRef<Parcelable> ctor = ParcelableFuture.ctor;
            Object defaultValue = ctor != null ? ctor.newInstance() : null;
            // Completing the future up front means callers waiting on it get the empty slice at
            // once.
            if (defaultValue instanceof CompletableFuture) {
                ((CompletableFuture) defaultValue).complete(new ParceledListSlice<>(Collections.emptyList()));
            }
            return defaultValue;
        }
    }

    static class RemoveLongLivedHook extends MethodHook {
        public RemoveLongLivedHook(String name) {
            super(name);
        }

        @Override
        public Object invoke(Object who, Method method, Object... args) throws Throwable {
            // Catching Exception covers InvocationTargetException, so any failure inside the real
            // call returns 0; errors thrown outside the invoked method still propagate.
            try {
                return method.invoke(who, args);
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
