/*
 * Compresses a held Bitmap into a byte array using the configured format and quality, then wraps
 * the bytes in a new holder. The source holder is recycled as soon as compression finishes, so the
 * caller must not read it after transcode returns.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

public class BitmapByteTranscoder implements Transcoder<Bitmap, byte[]> {
    @NonNull
    public final Bitmap.CompressFormat compressFormat;
    /**
     * Passed unchanged to Bitmap.compress, which reads it on a 0 to 100 scale; lossless formats
     * such as PNG ignore it.
     */
    public final int quality;

    /**
     * Uses {@link Bitmap.CompressFormat#JPEG} and a quality of 100.
     */
    public BitmapByteTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    public BitmapByteTranscoder(@NonNull Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Nullable
    @Override
    public wh1<byte[]> transcode(@NonNull wh1<Bitmap> toTranscode, @NonNull EncodeOptions options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(compressFormat, quality, os);
        // Recycling comes after compress because the bitmap must still be readable while it is
        // being encoded.
        toTranscode.recycle();
        return new BytesHolder(os.toByteArray());
    }
}
