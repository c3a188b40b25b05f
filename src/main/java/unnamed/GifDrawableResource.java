/*
 * Wraps a GifDrawable as a drawable resource that reports GifDrawable.class as its type and passes
 * size, draw preparation and release on to the drawable.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * Resource wrapping a {@link GifDrawable}.
 */
public class GifDrawableResource extends BaseDrawableResource<GifDrawable> {
    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    @NonNull
    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }

    @Override
    public int getSize() {
        return drawable.i();
    }

    @Override
    public void initialize() {
        drawable.e().prepareToDraw();
    }

    @Override
    public void recycle() {
        // The animation is stopped before k() runs.
        drawable.stop();
        drawable.k();
    }
}
