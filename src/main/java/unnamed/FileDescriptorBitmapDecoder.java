/*
 * Adapts a BitmapDownsampler to Glide's ResourceDecoder contract for file descriptors: handles
 * gates each source, and decode passes the requested size and options through unchanged. The only
 * added rule is a size cap applied on devices of two manufacturers whose names come from
 * StringDecoder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ResourceDecoder;

import java.io.IOException;

/**
 * Decodes {@link Bitmap Bitmaps} from {@link ParcelFileDescriptor ParcelFileDescriptors}.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public final class FileDescriptorBitmapDecoder implements ResourceDecoder<ParcelFileDescriptor, Bitmap> {

    public final BitmapDownsampler downsampler;

    public FileDescriptorBitmapDecoder(BitmapDownsampler downsampler) {
        this.downsampler = downsampler;
    }

    @Nullable
    @Override
    public DecodedResource<Bitmap> decode(@NonNull ParcelFileDescriptor source, int width, int height,
                                   @NonNull EncodeOptions options) throws IOException {

        return downsampler.decode(source, width, height, options);
    }

    @Override
    public boolean handles(@NonNull ParcelFileDescriptor source,
                           @NonNull EncodeOptions options) {
        return isSafeToDecode(source) && downsampler.handles(source);
    }

    /**
     * On devices of two specific manufacturers, files larger than 512 MB are not decoded.
     */
    public final boolean isSafeToDecode(@NonNull ParcelFileDescriptor source) {
        String firstManufacturer = StringDecoder.decrypt("", "");
        String manufacturer = Build.MANUFACTURER;
        // Manufacturer names are compared case-insensitively; on any other device every file
        // passes this check.
        if (!firstManufacturer.equalsIgnoreCase(manufacturer)
                && !StringDecoder.decrypt("", "").equalsIgnoreCase(manufacturer)) {
            return true;
        }
        // 536870912 is 512 × 1024 × 1024 bytes; getStatSize returns -1 when the size is unknown,
        // so such a descriptor passes.
        return source.getStatSize() <= 536870912L; // 512 MB
    }
}
