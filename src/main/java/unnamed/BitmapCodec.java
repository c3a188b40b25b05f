package unnamed;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

import java.io.File;

// The app's bitmap helper: hands each call on to the served blankj ImageUtils.
public class BitmapCodec {

    public static Bitmap decode(byte[] data, int offset) {
        return ImageUtils.getBitmap(data, offset);
    }

    public static Bitmap decode(File file) {
        return ImageUtils.getBitmap(file);
    }

    public static Bitmap getBitmap(int resId) {
        return ImageUtils.getBitmap(resId);
    }

    public static byte[] compress(Bitmap bitmap, int quality) {
        return ImageUtils.compressByQuality(bitmap, quality);
    }

    public static Bitmap blur(Bitmap bitmap, float radius) {
        return ImageUtils.renderScriptBlur(bitmap, radius);
    }

    public static Bitmap scale(Bitmap bitmap, float scaleWidth, float scaleHeight, boolean recycle) {
        return ImageUtils.scale(bitmap, scaleWidth, scaleHeight, recycle);
    }

    public static Bitmap clip(Bitmap bitmap, int x, int y, int width, int height, boolean recycle) {
        return ImageUtils.clip(bitmap, x, y, width, height, recycle);
    }

    public static boolean save(Bitmap bitmap, String filePath, Bitmap.CompressFormat format) {
        return ImageUtils.save(bitmap, filePath, format);
    }
}
