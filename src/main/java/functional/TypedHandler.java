package functional;

/**
 * Handler marker interface parameterized by a data type.
 */
public interface TypedHandler<T> extends BaseHandler {
}
