/*
 * A singleton map from string keys to drawables held through weak references, so an entry's
 * drawable can be collected once nothing else holds it. get returns null for a missing or
 * collected entry. put never replaces a live entry.
 */
package R;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

public class DrawableCache
{
  public static DrawableCache getInstance()
  {
    return Holder.get();
  }

  /**
   * The holder's static field is set when the holder class is first used, which the JVM does once
   * and thread-safely, on the first getInstance call.
   */
  private static class Holder
  {
    private static DrawableCache INSTANCE = new DrawableCache();

    public static DrawableCache get()
    {
      return INSTANCE;
    }
  }

  private LinkedHashMap<String, WeakReference<Drawable>> cache;

  private DrawableCache()
  {
    cache = new LinkedHashMap<String, WeakReference<Drawable>>();
  }

  public void clear()
  {
    cache.clear();
  }

  public Drawable get(String key)
  {
    WeakReference<Drawable> weakReference = cache.get(key);

    if(weakReference != null)
    {
      return weakReference.get();
    }

    return null;
  }

  public void put(String key, Drawable value)
  {
    WeakReference<Drawable> weakReference = cache.get(key);

    // While the old drawable is still reachable, the new value is ignored; a key whose drawable
    // was collected is stored again.
    if(weakReference == null || weakReference.get() == null)
    {
      cache.put(key, new WeakReference<Drawable>(value));
    }
  }
}
