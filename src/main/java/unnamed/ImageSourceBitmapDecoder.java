/*
 * Decodes an ImageDecoder source into a Bitmap on API 28 and later, giving ImageDecoder a
 * DecodeOptions built from the requested size and options. The bitmap is wrapped in a resource
 * tied to this decoder's own pool, and the actual and requested sizes can be logged.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.ResourceDecoder;

import java.io.IOException;

@RequiresApi(Build.VERSION_CODES.P)
public final class ImageSourceBitmapDecoder implements ResourceDecoder<ImageDecoder.Source, Bitmap> {

    public static final String LOG_TAG = StringDecoder.decode("", "");

    public final BitmapPool pool = new LruBitmapPool();

    @Override
    public boolean handles(@NonNull ImageDecoder.Source source, @NonNull Options options) throws IOException {
        // Every source is accepted, so no input is turned away before decoding is tried.
        return true;
    }

    @Override
    public Resource<Bitmap> decode(@NonNull ImageDecoder.Source source, int requestedWidth, int requestedHeight,
                                   @NonNull Options options) throws IOException {
        final Bitmap bitmap = ImageDecoder.decodeBitmap(source, new DecodeOptions(requestedWidth, requestedHeight,
                options));
        // The message is built only when verbose logging is on for the tag, so the string
        // concatenation is skipped otherwise.
        if (Log.isLoggable(LOG_TAG, Log.VERBOSE)) {
            Log.v(LOG_TAG,
                    StringDecoder.decode("", "") + bitmap.getWidth() + StringDecoder.decode("", "") + bitmap.getHeight()
                            + StringDecoder.decode("", "") + requestedWidth + StringDecoder.decode("", "") + requestedHeight
                            + StringDecoder.decode("", ""));
        }
        return new BitmapResource(bitmap, pool);
    }
}
