// Stand-in for the clone engine's user state; the binder hub reads it only to load it.
package userstate;

public class UserState {
    public static int current;
}
