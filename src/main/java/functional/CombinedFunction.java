package functional;

import callback.ResultHandler;

/**
 * Combines a {@link VarargsFunction} with a {@link ResultHandler}.
 */
public interface CombinedFunction<R> extends VarargsFunction<R>, ResultHandler<R> {
}
