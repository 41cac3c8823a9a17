package data;

/**
 * Marks a function of two inputs D and E giving V.
 */
public interface Resolver<D, E, V> {
}
