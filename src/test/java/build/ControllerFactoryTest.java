/*
 * Checks that ControllerFactory picks Api24Controller at the SDK level Robolectric runs with.
 */
package build;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platform.Api24Controller;

@RunWith(RobolectricTestRunner.class)
public class ControllerFactoryTest {
  @Test
  public void sdk24AndUpGetsThreadLocalRandom() {
    assertTrue(new ControllerFactory().createController() instanceof Api24Controller);
  }
}
