/*
 * Callback taking a non-null variable argument array and returning R.
 */
package functional;

import org.jetbrains.annotations.NotNull;

public interface VarargsFunction<R> {

    R invoke(@NotNull Object... args);

}
