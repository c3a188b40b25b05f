/*
 * Mutable holder that pairs a Bitmap with its width, height and loaded, mutable, premultiplied and
 * has-alpha flags, each read and written through plain accessors. Width and height are stored on
 * their own and are never derived from or checked against the bitmap, so callers must keep them in
 * step. Flags start false and the dimensions start at 0.
 */
package unnamed;

import android.graphics.Bitmap;

public class BitmapHolder {
    public Bitmap bitmap;
    public boolean loaded = false;
    public boolean mutable = false;
    public boolean premultiplied = false;
    public boolean hasAlpha = false;
    public int width;
    public int height;

    public int getWidth() {
        return width;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getHeight() {
        return height;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isMutable() {
        return mutable;
    }

    public boolean isPremultiplied() {
        return premultiplied;
    }

    public boolean hasAlpha() {
        return hasAlpha;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setMutable(boolean mutable) {
        this.mutable = mutable;
    }

    public void setPremultiplied(boolean premultiplied) {
        this.premultiplied = premultiplied;
    }

    public void setHasAlpha(boolean hasAlpha) {
        this.hasAlpha = hasAlpha;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
