package app.downloads.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.util.ConcurrentModificationException;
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
    assertNull(map.put("c", 3));
    assertEquals(2, map.size());
  }

  @Test
  public void writesToASharedMapGoToACopy() throws Exception {
    CopyOnWriteMap<String, Integer> map = new CopyOnWriteMap<>();
    map.put("a", 1);
    Field shared = CopyOnWriteMap.class.getDeclaredField("shared");
    shared.setAccessible(true);
    shared.setBoolean(map, true);
    Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();
    map.put("b", 2);
    try {
      it.hasNext();
      fail();
    } catch (ConcurrentModificationException expected) {
    }
    assertEquals(2, map.size());
  }
}
