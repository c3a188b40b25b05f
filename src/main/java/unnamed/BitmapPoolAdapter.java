/*
 * A BitmapPool2 that keeps nothing. put recycles the bitmap at once, and every get allocates a new
 * bitmap of the requested size and config.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class BitmapPoolAdapter implements BitmapPool2 {
    @Override
    public void put(Bitmap bitmap) {
        // The bitmap is unusable after this, so a caller must not touch it once it has been handed
        // back.
        bitmap.recycle();
    }

    @NonNull
    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @NonNull
    @Override
    public Bitmap getDirty(int width, int height, Bitmap.Config config) {
        // A newly created bitmap is always blank, so the dirty variant can simply reuse get.
        return get(width, height, config);
    }

    @Override
    public void trimMemory(int i) {
        // no-op
    }

    @Override
    public void clearMemory() {
        // no-op
    }
}
