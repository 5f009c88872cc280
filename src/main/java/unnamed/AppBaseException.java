/*
 * A checked exception base offering an empty constructor and a cause-wrapping constructor.
 */
package unnamed;

/**
 * Root of the app's checked exceptions; AppException builds on it.
 */
public class AppBaseException extends Exception {

    public AppBaseException() {
        super();
    }

    public AppBaseException(Throwable cause) {
        super(cause);
    }
}
