/*
 * Mutable holder for a bitmap with its width, height and four state flags, exposed through plain
 * getters and setters. The fields are also public, so callers can read and write them without the
 * accessors.
 */
package unnamed;

import android.graphics.Bitmap;

public class ImageHolder {

    public Bitmap bitmap;
    public int width;
    public int height;
    /**
     * The four flags start false, width and height start at 0, and bitmap starts at null; they
     * change only through the setters or direct field writes.
     */
    public boolean loaded = false;
    public boolean cropped = false;
    public boolean locked = false;
    public boolean visible = false;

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

    public boolean isCropped() {
        return cropped;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isLocked() {
        return locked;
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

    public void setCropped(boolean cropped) {
        this.cropped = cropped;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
