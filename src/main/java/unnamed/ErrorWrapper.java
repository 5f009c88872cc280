/*
 * Error subclass that wraps another Error, which may be null, as its cause.
 */
package unnamed;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

@SuppressWarnings("serial")
public final class ErrorWrapper extends Error {

  public ErrorWrapper(@NullableDecl Error delegate) {
    super(delegate);
  }

}
