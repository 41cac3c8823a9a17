package functional;

import data.Resolver;

import org.jetbrains.annotations.NotNull;

/**
 * Value source that also exposes an {@link Accessor}.
 */
public interface ProviderSource<D, E, V> extends Getter<V>, Resolver<D, E, V> {

    /**
     * Returns the accessor of this source.
     *
     * @return the accessor
     */
    @NotNull Accessor<D, E, V> getAccessor();

    /**
     * Function that is also a {@link Resolver}.
     */
    interface Accessor<D, E, V> extends CombinedFunction, Resolver<D, E, V> {
    }
}
