// Stand-in for the clone engine's root state; the binder hub reads it only to load it.
package rootstate;

public class RootState {
    public static int status;
}
