/*
 * Runs the reflection mirrors against this runtime's platform classes: where the target exists,
 * TYPE and the members must bind so static calls, static field reads and instance field reads all
 * work, and a mirror whose call errors must answer null instead of throwing.
 */
package reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.ServiceManager;

import accounts.stub.AccountManagerStub;
import app.bluetooth.BluetoothHelper;
import app.runtime.VMRuntimeRefs;
import app.window.WindowManagerLookup;
import appname.AppNameRef;
import appops.AppOpsServiceHolder;
import display.reflect.DisplayManagerReflector;
import talvivia.TalviViaStubs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mirrors load their target class and bind their fields by name; an absent class binds nothing. */
@RunWith(RobolectricTestRunner.class)
public class MirrorsTest {
    @Test
    public void mirrorsBindTheirTargetsMembers() {
        assertEquals("android.bluetooth.IBluetooth$Stub", BluetoothHelper.TYPE.getName());
        // asInterface turns the system binder fetched by name into a non-null interface object.
        assertNotNull(BluetoothHelper.asInterface.call(ServiceManager.getService("bluetooth")));
        assertEquals("com.android.internal.app.IAppOpsService$Stub", AppOpsServiceHolder.TYPE.getName());
        assertNotNull(AppOpsServiceHolder.asInterface.call(ServiceManager.getService("appops")));
        assertNotNull(AccountManagerStub.asInterface.call(ServiceManager.getService("account")));

        // A static method mirror is called with no receiver; is64Bit then takes the returned
        // runtime object as its receiver.
        Object runtime = VMRuntimeRefs.getRuntime.call();
        assertNotNull(runtime);
        assertTrue(VMRuntimeRefs.is64Bit.call(runtime));
        // setTargetSdkVersion is only checked for binding, not called.
        assertNotNull(VMRuntimeRefs.setTargetSdkVersion);

        assertEquals("com.android.internal.policy.PhoneWindow$WindowManagerHolder", WindowManagerLookup.TYPE.getName());
        assertNotNull(WindowManagerLookup.sWindowManager);
        Object display = DisplayManagerReflector.getInstance.call();
        // getInstance must return an object whose class is exactly TYPE, so the instance field
        // mirror mDm can read from it.
        assertSame(DisplayManagerReflector.TYPE, display.getClass());
        assertNotNull(DisplayManagerReflector.mDm.get(display));
    }

    @Test
    public void absentClassOrMemberLeavesNullAndCallsSwallowErrors() {
        assertNull(TalviViaStubs.TYPE);
        assertNull(TalviViaStubs.asInterface);
        assertNull(GeocoderParamsRef.TYPE);
        assertNull(GeocoderParamsRef.mUid);
        assertNull(SingletonServiceField.sService);
        assertNotNull(ManagerServiceField.mService);
        // setAppName has no native side here: its UnsatisfiedLinkError is swallowed.
        assertNull(AppNameRef.setAppName.call("com.clone", 0));
    }
}
