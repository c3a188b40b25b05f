/*
 * Static null checks, comparisons and throw helpers. Most throwing paths pass the exception
 * through sanitizeStackTrace, which strips this class's frames so the trace begins at the calling
 * code. throwUnsupportedOperation is the exception: it throws without trimming. The argument and
 * with-stack checks build their message with buildExceptionMessage, which reads a caller frame at
 * a fixed depth.
 */
package unnamed;

import java.util.Arrays;

public class Checks {

    /**
     * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise the
     * first object's equals decides.
     */
    public static boolean areEqual(Object first, Object second) {
        if (first == null) {
            return second == null;
        }

        return first.equals(second);
    }

    public static void checkNotNullState(Object nullableState, String message) {
        if (nullableState == null) {
            throw sanitizeStackTrace(new IllegalStateException(message + StringDecoder.decode("", "")));
        }
    }

    /**
     * Throws a NullPointerException with no message; the variants below differ in the exception
     * type and message they build.
     */
    public static void checkNotNull(Object nullableState) {
        if (nullableState == null) {
            throwNullPointer();
        }
    }

    public static void checkNotNullParameter(Object param, String parameterName) {
        if (param == null) {
            throwNullPointerWithMessage(parameterName);
        }
    }

    public static void checkNotNullExpressionValue(Object object, String name) {
        if (object == null) {
            throw sanitizeStackTrace(new NullPointerException(name + StringDecoder.decode("", "")));
        }
    }

    public static void checkNotNullWithMessage(Object object, String name) {
        if (object == null) {
            throwNullPointerWithStack(name);
        }
    }

    public static void checkNotNullArgument(Object object, String parameterName) {
        if (object == null) {
            throwIllegalArgument(parameterName);
        }
    }

    public static String buildExceptionMessage(String id) {
        // The fixed index picks a frame a set number of calls above this one. The class and method
        // it reports therefore depend on reaching this method through the check-then-throw chain
        // used below.
        StackTraceElement value = Thread.currentThread().getStackTrace()[4];
        String className = value.getClassName();
        String methodName = value.getMethodName();
        return StringDecoder.decode("", "") + className
                + StringDecoder.decode("", "") + methodName + StringDecoder.decode("", "") + id;
    }

    public static void throwNotSupported() {
        throwNotImplemented();
    }

    /**
     * version and reason are ignored; the result is the same as throwNotSupported, always an
     * UnsupportedOperationException.
     */
    public static void throwNotSupportedAt(int version, String reason) {
        throwNotImplemented();
    }

    public static <T extends Throwable> T sanitizeStackTrace(T throwable) {
        return trimStackTrace(throwable, Checks.class.getName());
    }

    /**
     * Finds the last frame whose class equals className and drops it and every frame above it.
     * Example: [Checks.throwNullPointer, Checks.checkNotNull, App.foo, App.main] gives
     * lastIntrinsic 1 and keeps [App.foo, App.main].
     */
    public static <T extends Throwable> T trimStackTrace(T throwable, String className) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int stackTraceLength = stackTrace.length;
        int lastIntrinsic = -1;
        for (int i = 0; i < stackTraceLength; i++) {
            if (className.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }
        // If no frame matches, lastIntrinsic stays -1 and the whole trace is kept. If the bottom
        // frame matches, the trace becomes empty.
        StackTraceElement[] trimmedStackTrace = Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, stackTraceLength);
        throwable.setStackTrace(trimmedStackTrace);
        return throwable;
    }

    /**
     * Plain string concatenation; a null message is appended as the text null.
     */
    public static String concat(String tag, Object message) {
        return tag + message;
    }

    public static void throwNullPointer() {
        throw sanitizeStackTrace(new NullPointerException());
    }

    public static void throwNullPointerWithMessage(String parameterName) {
        throw sanitizeStackTrace(new NullPointerException(parameterName));
    }

    public static void throwMissingValue() {
        throw sanitizeStackTrace(new MissingValueException());
    }

    public static void throwIllegalArgument(String parameterName) {
        throw sanitizeStackTrace(new IllegalArgumentException(buildExceptionMessage(parameterName)));
    }

    public static void throwNullPointerWithStack(String parameterName) {
        throw sanitizeStackTrace(new NullPointerException(buildExceptionMessage(parameterName)));
    }

    public static void throwNotImplemented() {
        throwUnsupportedOperation(StringDecoder.decode("", ""));
    }

    public static void throwUnsupportedOperation(String message) {
        // Unlike the other helpers this does not trim, so the trace still includes this class's
        // frames.
        throw new UnsupportedOperationException(message);
    }

    public static void throwInvalidState(String message) {
        throw sanitizeStackTrace(new InvalidStateException(message));
    }

    public static void throwInvalidStateWithPrefix(String methodName) {
        throwInvalidState(StringDecoder.decode("", "") + methodName
                + StringDecoder.decode("", ""));
    }

    /**
     * Uses comparisons rather than a - b, so extreme inputs such as Integer.MIN_VALUE and 1 still
     * give -1 instead of overflowing.
     */
    public static int compareInts(int a, int b) {
        if (a < b) {
            return -1;
        } else if (a == b) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * The same three-way result for longs, with no subtraction overflow.
     */
    public static int compareLongs(long a, long b) {
        if (a < b) {
            return -1;
        } else if (a == b) {
            return 0;
        } else {
            return 1;
        }
    }
}
