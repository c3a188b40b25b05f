package unnamed;

/**
 * A runtime exception wrapping an original exception, adding
 * a fixed message.
 */
public final class WrappedRuntimeException extends RuntimeException {
  private static final long serialVersionUID = -7530898992688511851L;

  public WrappedRuntimeException(Throwable cause) {
    super(StringDecoder.decode("", ""), cause);
  }
}
