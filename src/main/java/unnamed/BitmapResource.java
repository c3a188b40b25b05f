/*
 * Wraps one non-null Bitmap together with the BitmapPool2 that takes it back on recycle, so the
 * Resource interface can report the class and byte size.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A convenience class to wrap {@link Bitmap}s that require a {@link BitmapPool2} for returning.
 */
public class BitmapResource implements Resource<Bitmap>, Initializable {
    public final Bitmap bitmap;
    public final BitmapPool2 bitmapPool;

    /**
     * Returns null rather than throwing when bitmap is null; the constructor still null-checks the
     * pool.
     */
    @Nullable
    public static BitmapResource create(@Nullable Bitmap bitmap, @NonNull BitmapPool2 bitmapPool) {
        if (bitmap == null) {
            return null;
        } else {
            return new BitmapResource(bitmap, bitmapPool);
        }
    }

    public BitmapResource(@NonNull Bitmap bitmap, @NonNull BitmapPool2 bitmapPool) {
        this.bitmap = Preconditions2.checkNotNullWithMessage(bitmap, StringDecoder.decode("", ""));
        this.bitmapPool = Preconditions2.checkNotNullWithMessage(bitmapPool, StringDecoder.decode("", ""));
    }

    @Override
    @NonNull
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    @Override
    @NonNull
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public int getSize() {
        return HashUtils.sizeOf(bitmap);
    }

    @Override
    public void recycle() {
        // The bitmap goes back to the pool instead of being recycled, so callers must stop using
        // it after this call.
        bitmapPool.put(bitmap);
    }

    @Override
    public void initialize() {
        // prepareToDraw lets the platform prepare the bitmap's drawing caches before the first
        // draw.
        bitmap.prepareToDraw();
    }
}
