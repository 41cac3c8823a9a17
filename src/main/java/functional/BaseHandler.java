package functional;

/**
 * Root marker of the handler interfaces.
 */
public interface BaseHandler {
}
