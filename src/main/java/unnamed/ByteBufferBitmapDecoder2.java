/*
 * Decodes a Bitmap from an in-memory ByteBuffer on API 28 and later. It wraps the buffer as an
 * ImageDecoder source and passes the decode, target size and options included, to a shared
 * ImageSourceBitmapDecoder.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ResourceDecoder;

import java.io.IOException;
import java.nio.ByteBuffer;

@RequiresApi(28)
public final class ByteBufferBitmapDecoder2 implements ResourceDecoder<ByteBuffer, Bitmap> {
    public final ImageSourceBitmapDecoder decoder = new ImageSourceBitmapDecoder();

    @Override
    public Resource2<Bitmap> decode(@NonNull ByteBuffer source, int width, int height,
                                   @NonNull Options options) throws IOException {
        ImageDecoder.Source imageSource = ImageDecoder.createSource(source);
        return decoder.decode(imageSource, width, height, options);
    }

    /**
     * Accepts every buffer without inspecting it, so any check of the data is left to decode.
     */
    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) throws IOException {
        return true;
    }
}
