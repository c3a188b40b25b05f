/*
 * Glide image header parser that never reports an image type and reads one EXIF integer attribute
 * through ExifInterface. Both type methods return UNKNOWN. The ByteBuffer method d passes the
 * buffer through com.bumptech.glide.util.a.g and hands the result to the stream method a, which
 * does the reading.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.exifinterface.media.ExifInterface;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

@RequiresApi(27)
public final class ExifOrientationParser implements ImageHeaderParser {


    public ExifOrientationParser() {
    }

    @Override
    @NonNull
    public ImageType c(@NonNull InputStream is) {
        return ImageType.UNKNOWN;
    }

    @Override
    @NonNull
    public ImageType b(@NonNull ByteBuffer buffer) {
        return ImageType.UNKNOWN;
    }

    @Override
    public int d(@NonNull final ByteBuffer byteBuffer, @NonNull ObjectCache arrayPool) throws IOException {
        return a(com.bumptech.glide.util.a.g(byteBuffer), arrayPool);
    }

    @Override
    public int a(@NonNull InputStream is, @NonNull ObjectCache byteArrayPool) throws IOException {
        final ExifInterface exifInterface = new ExifInterface(is);
        // If the attribute is absent, getAttributeInt returns ORIENTATION_NORMAL.
        final int orientation = exifInterface.getAttributeInt(StringDecoder.decode("", ""), ExifInterface.ORIENTATION_NORMAL);
        // ORIENTATION_UNDEFINED, whose value is 0, is reported as -1.
        return orientation != ExifInterface.ORIENTATION_UNDEFINED ? orientation : -1;
    }
}
