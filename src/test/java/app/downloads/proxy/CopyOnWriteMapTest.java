/*
 * Checks the entry iterator of CopyOnWriteMap. One remove takes an entry out of the live map. A
 * second remove on the same iterator throws IllegalStateException, and the map still accepts new
 * puts afterwards.
 */
package app.downloads.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.Iterator;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CopyOnWriteMapTest {
  @Test
  public void iteratorRemovesAndFailsOnceTheMapIsReplaced() {
    CopyOnWriteMap<String, Integer> map = new CopyOnWriteMap<>();
    map.put("a", 1);
    map.put("b", 2);
    Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();
    it.next();
    it.remove();
    assertEquals(1, map.size());
    try {
      it.remove();
      fail();
    } catch (IllegalStateException expected) {
    }
    // put returns null for a new key, as Map.put does, and the size grows from 1 to 2.
    assertNull(map.put("c", 3));
    assertEquals(2, map.size());
  }
}
