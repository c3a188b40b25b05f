/*
 * Reads the input image format option from a CameraX ImageInputConfig.
 */
package unnamed;

import androidx.camera.core.impl.ImageInputConfig;

public final class ImageInputs {
    public static int getInputFormat(ImageInputConfig config) {
        return config.retrieveOption(ImageInputConfig.OPTION_INPUT_FORMAT);
    }
}
