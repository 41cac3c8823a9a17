package app.downloads.proxy;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A map whose writes first copy the backing HashMap while it is flagged shared. An iterator throws
 * once the backing map it started on has been replaced by anything but its own remove.
 */
public class CopyOnWriteMap<K, V> extends AbstractMap<K, V> {
    private Map<K, V> backing = new HashMap();
    private boolean shared;

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return new AbstractSet<Map.Entry<K, V>>() {

            @Override
            public Iterator<Map.Entry<K, V>> iterator() {
                return new Iterator<Map.Entry<K, V>>() {
                    private Iterator<Map.Entry<K, V>> entries = CopyOnWriteMap.this.backing.entrySet().iterator();
                    // The map this iterator works on; if backing is replaced other than by this
                    // iterator's remove, every later call on this iterator throws.
                    private Map<K, V> snapshot = CopyOnWriteMap.this.backing;
                    private Map.Entry<K, V> last = null;

                    private void checkNotModified() {
                        if (CopyOnWriteMap.this.backing != this.snapshot) {
                            throw new ConcurrentModificationException();
                        }
                    }

                    @Override
                    public boolean hasNext() {
                        checkNotModified();
                        return this.entries.hasNext();
                    }

                    @Override
                    public Map.Entry<K, V> next() {
                        checkNotModified();
                        this.last = this.entries.next();
                        return this.last;
                    }

                    @Override
                    public void remove() {
                        checkNotModified();
                        // remove() needs a preceding next(), and it clears last, so two removes in
                        // a row throw.
                        if (this.last == null) {
                            throw new IllegalStateException();
                        }
                        if (CopyOnWriteMap.this.shared) {
                            // Copy the shared map, then move a fresh iterator to the same entry
                            CopyOnWriteMap.this.backing = new HashMap(CopyOnWriteMap.this.backing);
                            this.entries = CopyOnWriteMap.this.backing.entrySet().iterator();
                            this.snapshot = CopyOnWriteMap.this.backing;
                            // A fresh iterator over the copy is moved forward until it returns an
                            // entry equal to last, so the remove below deletes that same entry
                            // from the copy.
                            do {
                            } while (!this.last.equals(this.entries.next()));
                            CopyOnWriteMap.this.shared = false;
                        }
                        this.entries.remove();
                        this.last = null;
                    }
                };
            }

            @Override
            public int size() {
                return CopyOnWriteMap.this.backing.size();
            }
        };
    }

    @Override
    public V put(K key, V value) {
        // A shared map is never written; the first write goes to a private copy, and the flag is
        // cleared so later writes skip the copy.
        if (this.shared) {
            this.backing = new HashMap(this.backing);
            this.shared = false;
        }
        return this.backing.put(key, value);
    }
}
