package callback;

/**
 * Marks a function that yields a result of type R.
 */
public interface ResultHandler<R> {
}
