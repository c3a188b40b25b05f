/*
 * Guard helpers that throw IllegalStateException when the SDK or a SessionEntry is in the wrong
 * lifecycle state, and IllegalArgumentException for bad arguments; each returns normally only when
 * its condition holds.
 */
package unnamed;

import android.text.TextUtils;

public class Validations {

    public static void checkSdkInitialized() {
        if (!SdkStatus.isActive()) {
            throw new IllegalStateException(
                    StringDecoder.decrypt("",
                            "") );
        }
    }

    /**
     * Owner must not be NONE, and a NATIVE owner cannot be paired with an impression or video
     * owner defined by JavaScript; every other combination passes.
     */
    public static void validateOwners(Owner owner, ImpressionOwner impressionOwner, VideoOwner videoOwner) {
        if (owner == Owner.NONE) {
            throw new IllegalArgumentException(StringDecoder.decrypt("",
                    ""));
        }
        if (impressionOwner == ImpressionOwner.DEFINED_BY_JAVASCRIPT &&
                owner == Owner.NATIVE) {
            throw new IllegalArgumentException(StringDecoder.decrypt("",
                    ""));
        }
        if (videoOwner == VideoOwner.DEFINED_BY_JAVASCRIPT &&
                owner == Owner.NATIVE) {
            throw new IllegalArgumentException(StringDecoder.decrypt("",
                    ""));
        }
    }

    public static void checkNotStarted(SessionEntry session) {
        if (session.isStarted()) {
            throw new IllegalStateException(StringDecoder.decrypt("",
                    ""));
        }
    }

    /**
     * Null is reported as IllegalArgumentException, not NullPointerException, with the caller's
     * message.
     */
    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkMaxLength(String string, int length, String message) {
        // A string exactly at the limit passes and only longer ones throw, e.g. a limit of 5
        // accepts 5 characters and rejects 6.
        if (string.length() > length) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotEmpty(String string, String message) {
        // TextUtils.isEmpty is true for null as well as zero length, so both are rejected.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotFinished(SessionEntry session) {
        if (session.isFinished()) {
            throw new IllegalStateException(StringDecoder.decrypt("",
                    ""));
        }
    }

    public static void checkActive(SessionEntry session) {
        // Started is checked before finished, so a session that never started fails on the started
        // check even if it is also finished.
        checkStarted(session);
        checkNotFinished(session);
    }

    public static void checkNoMediaEvents(SessionEntry session) {
        // Fails as soon as the session's events already hold any non-null media events object.
        if (session.getEvents().getMediaEvents() != null) {
            throw new IllegalStateException(StringDecoder.decrypt("",
                    "") );
        }
    }

    public static void checkNoVideoEvents(SessionEntry session) {
        if (session.getEvents().getVideoEvents() != null) {
            throw new IllegalStateException(StringDecoder.decrypt("",
                    "") );
        }
    }

    public static void checkIsLoaded(SessionEntry session) {
        if (!session.isLoaded()) {
            throw new IllegalStateException(StringDecoder.decrypt("",
                    ""));
        }
    }

    public static void checkIsReady(SessionEntry session) {
        if (!session.isReady()) {
            throw new IllegalStateException(StringDecoder.decrypt("",
                    ""));
        }
    }

    public static void checkStarted(SessionEntry session) {
        if (!session.isStarted()) {
            throw new IllegalStateException(StringDecoder.decrypt("",
                    ""));
        }
    }
}
