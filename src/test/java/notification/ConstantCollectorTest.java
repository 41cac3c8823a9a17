/*
 * Checks that ConstantCollector.create() returns the ConstantCollectorLollipop variant on this
 * runtime and that its constants list, read by reflection, holds exactly Integer's four public
 * static final int values.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstantCollectorTest {
  @Test
  public void collectsTheStaticFinalIntsOfInteger() throws Exception {
    ConstantCollector collector = ConstantCollector.create();
    Field field = ConstantCollector.class.getDeclaredField("constants");
    // setAccessible lets the reflective read work whatever the field's access modifier is.
    field.setAccessible(true);
    List<?> constants = (List<?>) field.get(collector);
    assertTrue(collector instanceof ConstantCollectorLollipop);
    // Integer's public static final ints: MIN_VALUE, MAX_VALUE, SIZE and BYTES.
    assertEquals(Set.of(Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.SIZE, Integer.BYTES), new HashSet<>(constants));
    // The size check catches repeated values, which the set comparison above would hide.
    assertEquals(4, constants.size());
  }
}
