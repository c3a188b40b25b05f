/*
 * Turns a decoded Bitmap resource into a BitmapDrawable resource by pairing it with the Resources
 * given at construction. The EncodeOptions argument is not used.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 将 {@link Bitmap} 转换成 {@link BitmapDrawable}.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    public final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        this.resources = Preconditions2.checkNotNull(resources);
    }

    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode,
        @NonNull EncodeOptions options) {
        // Whatever BitmapDrawableResource.obtain returns, including null, is passed back
        // unchanged.
        return BitmapDrawableResource.obtain(resources, toTranscode);
    }
}
