package unnamed;

/**
 * A {@link RuntimeException} used to signal an error with a resource load.
 */
public final class ResourceLoadException extends RuntimeException {
  private static final long serialVersionUID = -7530898992688511851L;

  public ResourceLoadException(Throwable cause) {
    super(StringDecoder.decode("", ""), cause);
  }
}
