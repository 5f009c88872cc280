package unnamed;

/**
 * Base class for exceptions related to app.
 */
public class AppException extends AppBaseException {

  /**
   * Adds no state; both constructors pass straight to AppBaseException.
   */
  public AppException() {
    super();
  }

  public AppException(Throwable cause) {
    super(cause);
  }

}
