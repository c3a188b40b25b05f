/*
 * Reads the I/O executor option from an IoConfig, either with a fallback executor that is returned
 * when the option is not set, or with no fallback.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.internal.IoConfig;

import java.util.concurrent.Executor;

public final class IoConfigExecutors {
    public static @Nullable Executor getExecutorOrDefault(@Nullable IoConfig ioConfig, Executor executor) {
        return (Executor)ioConfig.retrieveOption(IoConfig.OPTION_IO_EXECUTOR, executor);
    }

    public static @NonNull Executor getExecutor(IoConfig ioConfig) {
        // The single-argument lookup has no fallback value, unlike getExecutorOrDefault.
        return (Executor)ioConfig.retrieveOption(IoConfig.OPTION_IO_EXECUTOR);
    }
}
