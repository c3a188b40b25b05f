/*
 * Argument checks that return the checked value on success and throw with a fixed or a given
 * message on failure.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Objects;

public final class Preconditions2 {

    @NonNull
    public static String checkNotEmpty(@Nullable String argument) {
        // TextUtils.isEmpty is true for both null and an empty string, so either one throws.
        if (TextUtils.isEmpty(argument)) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        return argument;
    }

    @NonNull
    public static <T> T checkNotNull(@Nullable T obj) {
        return checkNotNullWithMessage(obj, StringDecoder.decode("", ""));
    }

    @NonNull
    public static <T> T checkNotNullWithMessage(@Nullable T obj, @NonNull String message) {
        // Throws NullPointerException, not IllegalArgumentException as the other checks do.
        return (T) Objects.requireNonNull(obj, message);
    }

    public static void checkArgument(boolean expression, @NonNull String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    @NonNull
    public static <T extends Collection<Y>, Y> T checkNotEmptyCollection(@NonNull T arg) {
        // A null collection throws NullPointerException here instead of the
        // IllegalArgumentException used for an empty one.
        if (arg.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode("", ""));
        }
        return arg;
    }
}
