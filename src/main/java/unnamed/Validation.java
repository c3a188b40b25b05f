package unnamed;

import android.text.TextUtils;

/**
 * Helper class for argument checking using {@link IllegalArgumentException} and
 * {@link IllegalStateException}.
 */
public class Validation {

    public static void checkInitialized() {
        if (!SdkFacade.isEnabled()) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
    }

    public static void validateOwners(AdOwner owner,
                               ImpressionKind impressionKind,
                               AdEventType eventType) {

        if (owner == AdOwner.NONE) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        if ((impressionKind == ImpressionKind.DEFINED_BY_JAVASCRIPT) && (owner == AdOwner.NATIVE)) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

        if ((eventType == AdEventType.DEFINED_BY_JAVASCRIPT) && (owner == AdOwner.NATIVE)) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }

    }

    public static void validateSession(final AdSession2 session) {
        checkReady(session);
        checkNotStarted(session);
    }

    /**
     * Checks that an object is not null.
     *
     * @param object object to check.
     * @param message exception message if check fails.
     * @throws IllegalArgumentException if object is null.
     */
    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Checks a string is no longer than a maximum length.
     *
     * @param string string to check.
     * @param maxLength maximum length for string.
     * @param message exception message if check fails.
     * @throws IllegalArgumentException if string is too long.
     */
    public static void checkMaxLength(final String string, int maxLength, final String message) {
        if (string.length() > maxLength) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Checks a string is not null or empty.
     *
     * @param string string to check.
     * @param message exception message if check fails.
     * @throws IllegalArgumentException if string is null or empty.
     */
    public static void checkNotEmpty(final String string, final String message) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Checks {@link AdSession2} has not been started.
     *
     * @param session session to check.
     * @throws IllegalStateException if session has started.
     */
    public static void checkNotStarted(final AdSession2 session) {
        if (session.isStarted()) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
    }

    /**
     * Checks {@link AdSession2} is not ready.
     *
     * @param session session to check.
     * @throws IllegalStateException if session is ready.
     */
    public static void checkNotReady(final AdSession2 session) {
        if (session.isReady()) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
    }

    /**
     * Checks {@link AdSession2} is ready.
     *
     * @param session session to check.
     * @throws IllegalStateException if session is not ready.
     */
    public static void checkReady(final AdSession2 session) {
        if (!session.isReady()) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
    }

    /**
     * Checks session can publish events.
     *
     * @param session session to check.
     * @throws IllegalStateException if session cannot publish events.
     */
    public static void checkCanPublishEvents(final AdSession2 session) {
        if (!session.canPublishEvents()) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
    }

    /**
     * Checks session can load media.
     *
     * @param session session to check.
     * @throws IllegalStateException if session cannot load media.
     */
    public static void checkCanLoadMedia(final AdSession2 session) {
        if (!session.canLoadMedia()) {
            throw new IllegalStateException(StringDecoder.decode("", ""));
        }
    }

    /**
     * Checks the session's publisher has no owner listener set.
     *
     * @param session session to check.
     * @throws IllegalStateException if an owner listener is set.
     */
    public static void checkNoOwnerListener(final AdSession2 session) {
        if (session.getPublisher().getOwnerListener() != null) {
            throw new IllegalStateException(
                    StringDecoder.decode("", ""));
        }
    }

    /**
     * Checks the session's publisher has no other listener set.
     *
     * @param session session to check.
     * @throws IllegalStateException if another listener is set.
     */
    public static void checkNoOtherListener(final AdSession2 session) {
        if (session.getPublisher().getOtherListener() != null) {
            throw new IllegalStateException(
                    StringDecoder.decode("", ""));
        }
    }

}
