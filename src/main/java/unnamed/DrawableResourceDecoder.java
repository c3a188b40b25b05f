/*
 * Glide decoder that accepts any Drawable and returns it wrapped unchanged as a resource. It
 * ignores the requested width, height and options.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ResourceDecoder;

public class DrawableResourceDecoder implements ResourceDecoder<Drawable, Drawable> {
    @Override
    public boolean handles(@NonNull Drawable source, @NonNull EncodeOptions options) {
        // Returning true unconditionally makes this decoder claim every Drawable source it is
        // offered.
        return true;
    }

    @Nullable
    @Override
    public Resource<Drawable> decode(@NonNull Drawable source, int width, int height, @NonNull EncodeOptions options) {
        return DrawableResource.wrap(source);
    }
}
