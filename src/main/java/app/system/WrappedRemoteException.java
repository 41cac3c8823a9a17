/*
 * Unchecked exception carrying another throwable as its cause.
 */
package app.system;

public class WrappedRemoteException extends RuntimeException {
	public WrappedRemoteException(Throwable cause) {
        super(cause);
	}
}
