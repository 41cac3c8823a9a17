package functional;

import data.Fetcher;

/**
 * Combines a {@link Getter} and a {@link Fetcher} with a {@code get()} accessor.
 */
public interface ValueSupplier<V> extends Getter<V>, Fetcher<V> {
    /**
     * Implementations hand out the value through this no-argument accessor.
     */
    V get();
}
