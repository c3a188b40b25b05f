package unnamed;

import android.text.TextUtils;

/** Class that helps make sure that arguments are valid. */
public class Preconditions3 {

    /** Verifies that object is not null. */
    public static void checkNotNull(Object reference, String message) {
      if (reference == null) {
        throw new IllegalArgumentException(message);
      }
    }

    /** Verifies that the current string is not empty. */
    public static void checkNotEmpty(String value, String message) {
      if (TextUtils.isEmpty(value)) {
        throw new IllegalArgumentException(message);
      }
    }

    /** Verifies that the current string's length is valid with a upper limit. */
    public static void checkMaxLength(String value, int maxLength, String message) {
      if (value.length() > maxLength) {
        throw new IllegalArgumentException(message);
      }
    }

    /** Verifies that current owner type is valid. */
    public static void checkOwnerAndDefined(Owner owner, CustomDataType customData,
                                            MediaEventsType mediaEvents) {
      if (owner == Owner.NONE) {
        throw new IllegalArgumentException(StringDecoder.decode("", ""));
      }
      if (customData == CustomDataType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
        throw new IllegalArgumentException(
            StringDecoder.decode("", ""));
      }
      if (mediaEvents == MediaEventsType.DEFINED_BY_JAVASCRIPT && owner == Owner.NATIVE) {
        throw new IllegalArgumentException(
            StringDecoder.decode("", ""));
      }
    }

  /** Throws if {@link AdsFacade#isEnabled()} returns false. */
  public static void checkMainThread() {
    if (!AdsFacade.isEnabled()) {
      throw new IllegalStateException(
          StringDecoder.decode("", ""));
    }
  }
}
