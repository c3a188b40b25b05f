/*
 * Static guards that throw instead of returning a status. Bad arguments and owner configurations
 * raise IllegalArgumentException. Running off the main thread, or a session in the wrong lifecycle
 * stage or with media already attached, raises IllegalStateException. State and configuration
 * messages come from StringDecoder, while the argument checks use the message the caller passes.
 */
package unnamed;

import android.text.TextUtils;

public class ValidationUtils {

    /**
     * Throws unless PlatformInfo reports that the current thread is the main thread.
     */
    public static void checkMainThread() {
        if (!PlatformInfo.isMainThread()) {
            throw new IllegalStateException(
                    StringDecoder.decode("", ""));
        }
    }

    public static void checkOwnerConfig(Owner creativeOwner,
                                    CreativeType creativeType, ImpressionOwner impressionOwner) {

        // A NONE creative owner is always rejected. Then a NATIVE creative owner fails if either
        // the creative type or the impression owner is DEFINED_BY_JAVASCRIPT; for example, NATIVE
        // with a JavaScript-defined creative type fails whatever the impression owner is.
        if (creativeOwner == Owner.NONE) {
            throw new IllegalArgumentException(
                    StringDecoder.decode("", ""));
        }

        if (creativeType == CreativeType.DEFINED_BY_JAVASCRIPT
                && creativeOwner == Owner.NATIVE) {
            throw new IllegalArgumentException(
                    StringDecoder.decode("", ""));
        }

        if (impressionOwner == ImpressionOwner.DEFINED_BY_JAVASCRIPT
                && creativeOwner == Owner.NATIVE) {
            throw new IllegalArgumentException(
                    StringDecoder.decode("", ""));
        }
    }

    public static void checkInitialized(Session session) {
        // Started is checked before finished, so a session that was never started fails on the
        // started check first.
        checkStarted(session);
        checkNotFinished(session);
    }

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkMaxLength(String string, int maxLength, String message) {
        // The string must be non-null; a length exactly equal to maxLength passes.
        if (string.length() > maxLength) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotEmpty(String string, String message) {
        // TextUtils.isEmpty rejects both null and an empty string.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotFinished(Session session) {
        if (session.isFinished()) {
            throw new IllegalStateException(
                    StringDecoder.decode("", ""));
        }
    }

    public static void checkNotStarted(Session session) {
        if (session.isStarted()) {
            throw new IllegalStateException(
                    StringDecoder.decode("", ""));
        }
    }

    public static void checkStarted(Session session) {
        if (!session.isStarted()) {
            throw new IllegalStateException(
                    StringDecoder.decode("", ""));
        }
    }

    public static void checkLoaded(Session session) {
        if (!session.isLoaded()) {
            throw new IllegalStateException(
                    StringDecoder.decode("", ""));
        }
    }

    public static void checkReady(Session session) {
        if (!session.isReady()) {
            throw new IllegalStateException(
                    StringDecoder.decode("", ""));
        }
    }

    public static void checkNoPrimaryMedia(Session session) {
        // Any non-null primary media fails, whatever its value; the session's media object itself
        // must be non-null.
        if (session.getMedia().getPrimaryMedia() != null) {
            throw new IllegalStateException(
                    StringDecoder.decode("", ""));
        }
    }

    public static void checkNoSecondaryMedia(Session session) {
        if (session.getMedia().getSecondaryMedia() != null) {
            throw new IllegalStateException(
                    StringDecoder.decode("", ""));
        }
    }
}
