/*
 * Callback for an image load: onFailure gets the error, onImageLoaded gets the bitmap with its
 * EXIF info and two URIs, the second possibly null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ImageLoadCallback {
    void onFailure(@NonNull Exception e);

    void onImageLoaded(@NonNull Bitmap bitmap, @NonNull ExifInfo exifInfo, @NonNull Uri uri, @Nullable Uri uri2);
}
