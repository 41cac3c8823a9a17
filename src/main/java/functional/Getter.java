package functional;

/**
 * Marks a source of a value of type V.
 */
public interface Getter<V> {
}
