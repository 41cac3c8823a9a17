/*
 * Runs CallerPackageHook and UserHandleHook over a one-method interface and records the arguments
 * that reach the real implementation, to see which user ends up in the UserHandle slot.
 */
package app.downloads.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.UserHandle;

import core.ActivityHelper;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** CallerPackageHook and UserHandleHook put the right user into a call's user argument. */
@RunWith(RobolectricTestRunner.class)
public class UserArgHooksTest {
    public interface Users {
        Object query(String pkg, UserHandle user, int flags);
    }

    /**
     * The lambda plays the real object and stores its arguments in a one-slot array, because a
     * lambda cannot assign a local variable. The hook gets the method, the arguments and the
     * application, and the arguments the real call received are returned.
     */
    private Object[] callThrough(MethodInvocationHook hook, UserHandle user) throws Throwable {
        Object[][] seen = new Object[1][];
        Users real = (pkg, u, flags) -> seen[0] = new Object[] {pkg, u, flags};
        Method query = Users.class.getMethod("query", String.class, UserHandle.class, int.class);
        hook.invoke(real, query, new Object[] {"com.clone", user, 3}, RuntimeEnvironment.getApplication());
        return seen[0];
    }

    @Test
    public void userArgumentBecomesTheCurrentUser() throws Throwable {
        UserHandle other = UserHandle.of(7);
        // CallerPackageHook replaces user 7 with the helper's current user id.
        assertEquals(UserHandle.of(ActivityHelper.get().getUserId()), callThrough(new CallerPackageHook("query"), other)[1]);
        // With true, UserHandleHook derives the user from the calling uid divided by 100000,
        // Android's per-user uid range; with false it leaves the passed handle untouched.
        assertEquals(UserHandle.of(Binder.getCallingUid() / 100000), callThrough(new UserHandleHook("query", true), other)[1]);
        assertSame(other, callThrough(new UserHandleHook("query", false), other)[1]);
    }
}
