/*
 * Holds the loaded stub class in TYPE so reflection code can reach its asInterface method through
 * the static holder field.
 */
package accounts.stub;

import reflect.BinderClass;
import reflect.ReflectionHelper;
import reflect.ServiceHolder;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Reflection mirror of android.accounts.IAccountManager$Stub; fields are bound by name.
 */
public class AccountManagerStub {

    /**
     * Loaded once during static initialization and shared by every user of this mirror.
     */
    public static Class<?> TYPE = ReflectionHelper.load(AccountManagerStub.class, "android.accounts.IAccountManager$Stub");

    @BinderClass(IBinder.class)
    public static ServiceHolder<IInterface> asInterface;
}
