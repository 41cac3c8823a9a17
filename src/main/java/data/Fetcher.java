package data;

/**
 * Marks a function of no input giving V.
 */
public interface Fetcher<V> {
}
