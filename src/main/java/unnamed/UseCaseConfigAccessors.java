/*
 * Static helpers that read CameraX UseCaseConfig options, none of which writes to the config. Each
 * get method calls the one-argument retrieveOption, which throws IllegalArgumentException when the
 * option is absent. Each set method calls retrieveOption with its second argument as the value
 * returned when the option is missing, so the stored value wins whenever one exists.
 */
package unnamed;

import android.util.Range;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseConfig;

public final class UseCaseConfigAccessors {
    @NonNull
    public static CameraSelector getCameraSelector(UseCaseConfig<?> config) {
        // Requires a camera selector to be present in the config.
        return config.retrieveOption(UseCaseConfig.OPTION_CAMERA_SELECTOR);
    }

    @Nullable
    public static CameraSelector setCameraSelector(@Nullable UseCaseConfig<?> config, CameraSelector cameraSelector) {
        // For example, a config without a selector returns cameraSelector unchanged, while a
        // config with one returns its own.
        return config.retrieveOption(UseCaseConfig.OPTION_CAMERA_SELECTOR, cameraSelector);
    }

    @NonNull
    public static CaptureConfig.OptionUnpacker getCaptureConfigUnpacker(UseCaseConfig<?> config) {
        // Requires a capture config unpacker to be present in the config.
        return config.retrieveOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER);
    }

    @Nullable
    public static CaptureConfig.OptionUnpacker setCaptureConfigUnpacker(@Nullable UseCaseConfig<?> config, CaptureConfig.OptionUnpacker optionUnpacker) {
        // optionUnpacker is returned only when the config has none.
        return config.retrieveOption(UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, optionUnpacker);
    }

    @NonNull
    public static CaptureConfig getDefaultCaptureConfig(UseCaseConfig<?> config) {
        // Requires a default capture config to be present in the config.
        return config.retrieveOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG);
    }

    @Nullable
    public static CaptureConfig setDefaultCaptureConfig(@Nullable UseCaseConfig<?> config, CaptureConfig defaultCaptureConfig) {
        // defaultCaptureConfig is only a fallback and is never stored.
        return config.retrieveOption(UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, defaultCaptureConfig);
    }

    @NonNull
    public static SessionConfig getDefaultSessionConfig(UseCaseConfig<?> config) {
        // Requires a default session config to be present in the config.
        return config.retrieveOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG);
    }

    @Nullable
    public static SessionConfig setDefaultSessionConfig(@Nullable UseCaseConfig<?> config, SessionConfig defaultSessionConfig) {
        // defaultSessionConfig is returned only when the option is missing.
        return config.retrieveOption(UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, defaultSessionConfig);
    }

    @NonNull
    public static SessionConfig.OptionUnpacker getSessionConfigUnpacker(UseCaseConfig<?> config) {
        // Requires a session config unpacker to be present in the config.
        return config.retrieveOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER);
    }

    @Nullable
    public static SessionConfig.OptionUnpacker setSessionConfigUnpacker(@Nullable UseCaseConfig<?> config, SessionConfig.OptionUnpacker optionUnpacker) {
        return config.retrieveOption(UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, optionUnpacker);
    }

    public static int getSurfaceOccupancyPriority(UseCaseConfig<?> config) {
        // The stored Integer is unboxed to int.
        return config.retrieveOption(UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY);
    }

    public static int setSurfaceOccupancyPriority(UseCaseConfig<?> config, int priority) {
        // priority is boxed as the fallback; with no stored priority, passing 2 returns 2.
        return config.retrieveOption(UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY, priority);
    }

    @NonNull
    public static Range<Integer> getTargetFrameRate(UseCaseConfig<?> config) {
        // Requires a target frame rate range to be present in the config.
        return config.retrieveOption(UseCaseConfig.OPTION_TARGET_FRAME_RATE);
    }

    @Nullable
    public static Range<Integer> setTargetFrameRate(@Nullable UseCaseConfig<?> config, Range<Integer> frameRate) {
        // frameRate is returned only when no range is stored.
        return config.retrieveOption(UseCaseConfig.OPTION_TARGET_FRAME_RATE, frameRate);
    }
}
