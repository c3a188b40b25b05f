/*
 * Crops an in-memory bitmap on a background thread, writes the result to the destination and
 * reports the outcome on the UI thread. doInBackground checks its inputs and then calls
 * cropBitmap. cropBitmap may downscale to the maximum result size, applies any rotation and turns
 * the crop rectangle from view units into bitmap pixels. It then either writes the cropped pixels
 * to destUri, copying EXIF for JPEG, or copies the source to destPath when no processing is
 * needed. Errors become the task result, not exceptions. onPostExecute passes them, or the result
 * Uri with the offsets and output size, to the callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class CropAndSaveTask extends AsyncTask<Void, Void, Throwable> {
    /**
     * During cropBitmap this field is replaced by its scaled and rotated copies, and each earlier
     * bitmap is recycled. It is set to null after a successful crop.
     */
    public Bitmap bitmap;
    public final Bitmap.CompressFormat compressFormat;
    public final int compressQuality;
    /**
     * When the Context has been collected, cropBitmap returns false and saveBitmapToUri writes
     * nothing.
     */
    public final WeakReference<Context> contextRef;
    /**
     * This is the ratio between view units and bitmap pixels. Crop sizes are divided by it, and
     * downscaling raises it.
     */
    public float currentScale;

    public final CropCallback callback;

    public final RectF cropRect;
    public final Uri destUri;
    public final String destPath;

    public final RectF imageRect;

    /**
     * The offset and size fields are bitmap-pixel values set by cropBitmap. They are read
     * afterwards by saveWithExif and onPostExecute.
     */
    public int offsetY;
    public int outputWidth;
    public float rotationAngle;
    public final String sourcePath;
    public final Uri sourceUri;
    public static final String TAG = StringDecoder.decode("", "");
    public final int maxResultWidth;
    public final int maxResultHeight;
    public int outputHeight;
    public int offsetX;

    static {
        StringDecoder.decode("", "");
    }

    public CropAndSaveTask(@NonNull Context context, @Nullable Bitmap bitmap, @NonNull CropGeometry cropGeometry, @NonNull CropOptions cropOptions, @Nullable CropCallback cropCallback) {
        this.contextRef = new WeakReference<>(context);
        this.bitmap = bitmap;
        this.cropRect = cropGeometry.getCropRect();
        this.imageRect = cropGeometry.getImageRect();
        this.currentScale = cropGeometry.getCurrentScale();
        this.rotationAngle = cropGeometry.getCurrentAngle();
        this.maxResultWidth = cropOptions.getMaxResultWidth();
        this.maxResultHeight = cropOptions.getMaxResultHeight();
        this.compressFormat = cropOptions.getCompressFormat();
        this.compressQuality = cropOptions.getCompressQuality();
        this.sourcePath = cropOptions.getSourcePath();
        this.destPath = cropOptions.getDestPath();
        this.sourceUri = cropOptions.getSourceUri();
        this.destUri = cropOptions.getDestUri();
        cropOptions.getExifInfo();
        this.callback = cropCallback;
    }

    /**
     * Only negative offsets are adjusted. A left edge at -3 becomes 0, and the output width
     * becomes the full bitmap width. The top edge is handled the same way.
     */
    public final void clampCropToBitmap() {
        if (this.offsetX < 0) {
            this.offsetX = 0;
            this.outputWidth = this.bitmap.getWidth();
        }
        if (this.offsetY < 0) {
            this.offsetY = 0;
            this.outputHeight = this.bitmap.getHeight();
        }
    }

    /**
     * Chooses one of four ExifCropWriter calls, depending on whether the source and destination
     * Uris have a content scheme. A path source is opened with ExifInterface. A content
     * destination needs API 21; below that, only an error is logged and no EXIF is written.
     */
    public final void saveWithExif(Context context) throws IOException {
        boolean sourceIsContent = UriUtils.hasContentScheme(this.sourceUri);
        boolean destIsContent = UriUtils.hasContentScheme(this.destUri);
        if (sourceIsContent && destIsContent) {
            if (Build.VERSION.SDK_INT >= 21) {
                ExifCropWriter.copyExifUriToUri(context, this.outputWidth, this.outputHeight, this.sourceUri, this.destUri);
                return;
            } else {
                Log.e(TAG, StringDecoder.decode("", ""));
                return;
            }
        }
        if (sourceIsContent) {
            ExifCropWriter.copyExifUriToPath(context, this.outputWidth, this.outputHeight, this.sourceUri, this.destPath);
        } else if (destIsContent) {
            if (Build.VERSION.SDK_INT >= 21) {
                ExifCropWriter.copyExifToUri(context, new ExifInterface(this.sourcePath), this.outputWidth, this.outputHeight, this.destUri);
                return;
            } else {
                Log.e(TAG, StringDecoder.decode("", ""));
                return;
            }
        } else {
            ExifCropWriter.copyExifToPath(new ExifInterface(this.sourcePath), this.outputWidth, this.outputHeight, this.destPath);
        }
    }

    /**
     * Returns true when the bitmap was cropped and compressed. Returns false when the source was
     * copied as is, or when the Context is gone.
     */
    public final boolean cropBitmap() throws IOException {
        boolean processed;
        Matrix matrix;
        Bitmap rotated;
        Context context = this.contextRef.get();
        if (context == null) {
            return false;
        }
        // Downscaling happens only when both limits are positive. Example: a crop of 2000x1000
        // view units at scale 0.5 is 4000x2000 pixels. With limits of 1000x1000, min is min(0.25,
        // 0.5), which is 0.25. The bitmap shrinks to a quarter and currentScale becomes 2.0, so
        // the crop maps to 1000x500.
        if (this.maxResultWidth > 0 && this.maxResultHeight > 0) {
            float width = this.cropRect.width() / this.currentScale;
            float height = this.cropRect.height() / this.currentScale;
            int maxWidth = this.maxResultWidth;
            if (width > maxWidth || height > this.maxResultHeight) {
                float min = Math.min(maxWidth / width, this.maxResultHeight / height);
                Bitmap source = this.bitmap;
                Bitmap createScaledBitmap = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * min), Math.round(this.bitmap.getHeight() * min), false);
                Bitmap previous = this.bitmap;
                // createScaledBitmap can hand back the source itself, so the old bitmap is
                // recycled only when a different object was returned.
                if (previous != createScaledBitmap) {
                    previous.recycle();
                }
                this.bitmap = createScaledBitmap;
                this.currentScale /= min;
            }
        }
        if (this.rotationAngle != 0.0f) {
            matrix = new Matrix();
            // Rotation is about the bitmap's centre, with filtering on. The new bitmap is sized to
            // hold the rotated image.
            matrix.setRotate(this.rotationAngle, this.bitmap.getWidth() / 2, this.bitmap.getHeight() / 2);
            Bitmap source = this.bitmap;
            rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), this.bitmap.getHeight(), matrix, true);
            Bitmap previous = this.bitmap;
            if (previous != rotated) {
                previous.recycle();
            }
            this.bitmap = rotated;
        }
        // Offsets are measured from the image rectangle's top-left corner. For example, crop left
        // 150, image left 50 and scale 2 give offsetX 50.
        this.offsetX = Math.round((this.cropRect.left - this.imageRect.left) / this.currentScale);
        this.offsetY = Math.round((this.cropRect.top - this.imageRect.top) / this.currentScale);
        this.outputWidth = Math.round(this.cropRect.width() / this.currentScale);
        this.outputHeight = Math.round(this.cropRect.height() / this.currentScale);
        boolean needsProcessing = needsProcessing(this.outputWidth, this.outputHeight);
        Log.i(TAG, StringDecoder.decode("", "") + needsProcessing);
        if (needsProcessing) {
            clampCropToBitmap();
            // createBitmap throws IllegalArgumentException if the region runs past the bitmap.
            // doInBackground catches it and returns it as the failure.
            saveBitmapToUri(Bitmap.createBitmap(this.bitmap, this.offsetX, this.offsetY, this.outputWidth, this.outputHeight));
            // The EXIF copy is made only for JPEG output, and only after the compressed image has
            // been written to destUri.
            if (this.compressFormat.equals(Bitmap.CompressFormat.JPEG)) {
                saveWithExif(context);
            }
            processed = true;
        } else {
            // On API 29 and above, a content path is read through the ContentResolver. Otherwise
            // the source is copied as a file path.
            if (Build.VERSION.SDK_INT >= 29 && UriCopier.isContentPath(this.sourcePath)) {
                UriCopier.copyStream(context.getContentResolver().openInputStream(Uri.parse(this.sourcePath)), new FileOutputStream(this.destPath));
            } else {
                UriCopier.copyFile(this.sourcePath, this.destPath);
            }
            processed = false;
        }
        return processed;
    }

    @Nullable
    @Override
    public Throwable doInBackground(Void... params) {
        // Each failed precondition is returned as a NullPointerException instead of being thrown,
        // so onPostExecute sends it to onCropFailure. Any Throwable from cropBitmap is returned
        // the same way.
        Bitmap bitmap = this.bitmap;
        if (bitmap == null) {
            return new NullPointerException(StringDecoder.decode("", ""));
        }
        if (bitmap.isRecycled()) {
            return new NullPointerException(StringDecoder.decode("", ""));
        }
        if (this.imageRect.isEmpty()) {
            return new NullPointerException(StringDecoder.decode("", ""));
        }
        if (this.destUri == null) {
            return new NullPointerException(StringDecoder.decode("", ""));
        }
        try {
            cropBitmap();
            // The reference is dropped once the crop is done. saveBitmapToUri may already have
            // recycled the bitmap it was given.
            this.bitmap = null;
            return null;
        } catch (Throwable error) {
            return error;
        }
    }

    @Override
    public void onPostExecute(@Nullable Throwable error) {
        CropCallback cropCallback = this.callback;
        if (cropCallback != null) {
            if (error == null) {
                Uri resultUri = UriUtils.hasContentScheme(this.destUri) ? this.destUri : Uri.fromFile(new File(this.destPath));
                this.callback.onCropSuccess(resultUri, this.offsetX, this.offsetY, this.outputWidth, this.outputHeight);
            } else {
                cropCallback.onCropFailure(error);
            }
        }
    }

    /**
     * Returns true whenever both maximum limits are set. Otherwise it returns true if any crop
     * edge differs from the image edge by more than the tolerance, or if there is any rotation.
     * For a 1920x1080 output the tolerance is round(1.92) + 1, which is 3.
     */
    public final boolean needsProcessing(int width, int height) {
        int tolerance = Math.round(Math.max(width, height) / 1000.0f) + 1;
        if (this.maxResultWidth > 0 && this.maxResultHeight > 0) {
            return true;
        }
        RectF crop = this.cropRect;
        float cropLeft = crop.left;
        RectF image = this.imageRect;
        return Math.abs(cropLeft - image.left) > ((float) tolerance) || Math.abs(crop.top - image.top) > ((float) tolerance) || Math.abs(crop.bottom - image.bottom) > ((float) tolerance) || Math.abs(crop.right - image.right) > ((float) tolerance) || this.rotationAngle != 0.0f;
    }

    /**
     * The bitmap is compressed into memory first and then written to destUri in one call. An
     * IOException is only logged, so cropBitmap carries on. Both streams are closed in the finally
     * block.
     */
    public final void saveBitmapToUri(@NonNull Bitmap bitmap) {
        Context context = this.contextRef.get();
        if (context == null) {
            return;
        }
        OutputStream outputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            outputStream = context.getContentResolver().openOutputStream(this.destUri);
            byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(this.compressFormat, this.compressQuality, byteArrayOutputStream);
            outputStream.write(byteArrayOutputStream.toByteArray());
            // The bitmap is recycled only after the write succeeds.
            bitmap.recycle();
        } catch (IOException e) {
            Log.e(TAG, e.getLocalizedMessage());
        } finally {
            UriUtils.closeSilently(outputStream);
            UriUtils.closeSilently(byteArrayOutputStream);
        }
    }
}
