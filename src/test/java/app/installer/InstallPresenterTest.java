/*
 * Checks the state InstallPresenter exposes for a package installed on the device, first before
 * the package is cloned and then after.
 */
package app.installer;

import static app.clone.CloneFixtures.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import core.ActivityHelper;

@RunWith(RobolectricTestRunner.class)
public class InstallPresenterTest {

    @Test
    public void noUpdateForTheSameVersionOrWithoutAClone() {
        // The fixture install supplies the package name, label and ABI that the assertions below
        // expect.
        install("com.example.alpha", "Alpha", "arm64-v8a", 0, true, 5);
        InstallPresenter presenter = new InstallPresenter(null);
        // Without a clone nothing is bound: no label and no update offered.
        presenter.bindPackage("com.example.alpha");
        assertFalse(presenter.canUpdate.get());
        assertNull(presenter.appLabel.get());

        // Once the package is installed into the clone, its label and ABI appear, yet no update is
        // offered for the same version.
        ActivityHelper.get().installPackage("/data/app/com.example.alpha/base.apk", 256);
        presenter.bindPackage("com.example.alpha");
        assertEquals("Alpha", presenter.appLabel.get());
        assertEquals("Abi: arm64-v8a", presenter.abi.get());
        assertFalse(presenter.canUpdate.get());
    }
}
