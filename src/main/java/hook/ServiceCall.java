package hook;

/**
 * A method that goes on to the real service with the package rewrite of MethodHook.
 */
public class ServiceCall extends MethodHook {
    public ServiceCall(String methodName) {
        super(methodName);
    }
}
