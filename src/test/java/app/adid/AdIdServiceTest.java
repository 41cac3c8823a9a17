/*
 * Binds AdIdService through Robolectric and checks its IAdIdManager. getAdid gives user 0's ad id
 * from UserRegistry, while setOptOut and getAdidForCaller for another package throw
 * SecurityException.
 */
package app.adid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Intent;

import aidl.IAdIdManager;
import users.UserRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdIdServiceTest {
    @Test
    public void bindingGivesUserZerosAdIdAndRefusesTheRest() throws Exception {
        AdIdService service = Robolectric.buildService(AdIdService.class).create().get();
        // asInterface on the binder from onBind gives the manager that the test calls directly.
        IAdIdManager manager = IAdIdManager.Stub.asInterface(service.onBind(new Intent()));
        assertNotNull(manager.getAdid());
        assertEquals(UserRegistry.getInstance().getUserInfo(0).adid, manager.getAdid());
        assertThrows(SecurityException.class, () -> manager.setOptOut("com.example.clone", true));
        assertThrows(SecurityException.class, () -> manager.getAdidForCaller("com.example.clone"));
    }
}
