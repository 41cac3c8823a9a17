package R;

/**
 * An empty class whose Class object serves as the lock for the lazy lookup in
 * AppContextProvider.getContext.
 */
public class ClassLock {
}
