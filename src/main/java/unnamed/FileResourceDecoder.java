package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * A {@link com.bumptech.glide.load.f} that accepts any {@link File} and returns it
 * unchanged, wrapped in a resource.
 */
public class FileResourceDecoder implements com.bumptech.glide.load.f<File, File> {

    // Every file is accepted
    @Override
    public boolean a(@NonNull File source, @NonNull EncodeOptions options) {
        return true;
    }

    // Wraps the source file itself
    @Override
    public Resource<File> b(@NonNull File source, int width, int height, @NonNull EncodeOptions options) {
        return new FileFetcher(source);
    }
}
