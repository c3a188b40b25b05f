package unnamed;

import android.hardware.camera2.CaptureResult;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.camera.core.impl.utils.ExifData;

/**
 * Utility methods for working with {@link CameraCaptureResult}.
 */
public final class CameraCaptureResultHelper {

    /**
     * Returns the capture result of an empty camera capture result.
     */
    @NonNull
    public static CaptureResult toCaptureResult(CameraCaptureResult cameraCaptureResult) {
        return CameraCaptureResult.EmptyCameraCaptureResult.create().getCaptureResult();
    }

    /**
     * Copy the flash state from CameraCaptureResult to the Exif builder.
     */
    public static void copyFlashState(@NonNull CameraCaptureResult cameraCaptureResult,
                               ExifData.Builder exifBuilder) {
        exifBuilder.setFlashState(cameraCaptureResult.getFlashState());
    }


}
