/*
 * Unchecked exception that carries either a message or a wrapped cause.
 */
package unnamed;

public class WrappedException extends RuntimeException {

	public WrappedException(String message) {
		super(message);
	}

	public WrappedException(Throwable cause) {
		super(cause);
	}

}
