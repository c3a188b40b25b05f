/*
 * Loads a bitmap off the main thread and hands it to an ImageLoadCallback. doInBackground first
 * checks the URI scheme, which may download a remote image into outputUri and repoint sourceUri at
 * that copy. It then decodes the image with a sample size, retrying with a coarser one after
 * OutOfMemoryError, and rotates or mirrors it per its EXIF orientation. Expected failures are
 * packed into a LoadResult instead of thrown, and onPostExecute routes the result to onImageLoaded
 * or onFailure on the main thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSource;
import okio.Okio;
import okio.Sink;

public class BitmapLoadTask extends AsyncTask<Void, Void, BitmapLoadTask.LoadResult> {

    public static final String TAG = StringDecoder.decrypt("", "");

    /**
     * Held weakly so the task does not keep the caller's Context alive; once it is cleared,
     * doInBackground and downloadUri fail with a NullPointerException.
     */
    public final WeakReference<Context> contextRef;
    public Uri sourceUri;
    public Uri outputUri;
    public final ImageLoadCallback callback;

    public BitmapLoadTask(@NonNull Context context,
                          @NonNull Uri sourceUri,
                          @Nullable Uri outputUri,
                          int targetCurrentWidth,
                          int targetCurrentHeight,
                          ImageLoadCallback callback) {
        contextRef = new WeakReference<>(context);
        this.sourceUri = sourceUri;
        this.outputUri = outputUri;
        this.callback = callback;

    }

    @NonNull
    @Override
    public LoadResult doInBackground(Void... params) {
        Context context = contextRef.get();
        if (context == null) {
            return new LoadResult(new NullPointerException(StringDecoder.decrypt("", "")));
        }

        if (sourceUri == null) {
            return new LoadResult(new NullPointerException(StringDecoder.decrypt("", "")));
        }

        try {
            // May replace sourceUri with outputUri after a download, so every later
            // openInputStream reads the local copy; its errors become error results.
            checkSchemeAndLoad();
        } catch (NullPointerException | IOException | IllegalArgumentException e) {
            return new LoadResult(e);
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the bounds, which fills outWidth and outHeight without allocating pixels,
        // so BitmapUtils can choose inSampleSize before the real decode; any failure here is
        // printed and decoding goes on.
        options.inJustDecodeBounds = true;
        try {
            InputStream stream = context.getContentResolver().openInputStream(sourceUri);
            try {
                BitmapFactory.decodeStream(stream, null, options);
            } finally {
                BitmapUtils.closeQuietly(stream);
            }
            options.inSampleSize = BitmapUtils.calculateSampleSize(options.outWidth, options.outHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean decodeSampledBitmap = false;

        Bitmap decodedBitmap = null;
        options.inJustDecodeBounds = false;

        // Each attempt reopens the stream because decodeStream consumes it. The loop ends when
        // BitmapUtils.shouldRetryDecode accepts the result; an OutOfMemoryError doubles
        // inSampleSize, e.g. 2 becomes 4, which quarters the pixel count of the next attempt,
        // while an IOException ends the task with an error.
        while (!decodeSampledBitmap) {
            try {
                InputStream stream = context.getContentResolver().openInputStream(sourceUri);
                try {
                    decodedBitmap = BitmapFactory.decodeStream(stream, null, options);
                    // BitmapFactory reports -1 dimensions when it cannot read the stream as an
                    // image, so this ends the task instead of retrying.
                    if (options.outWidth == -1 || options.outHeight == -1) {
                        return new LoadResult(new IllegalArgumentException(StringDecoder.decrypt("", "") + sourceUri + StringDecoder.decrypt("", "")));
                    }
                } finally {
                    BitmapUtils.closeQuietly(stream);
                }
                decodeSampledBitmap = !BitmapUtils.shouldRetryDecode(decodedBitmap, options);
            } catch (OutOfMemoryError e) {
                Log.e(TAG, StringDecoder.decrypt("", ""), e);
                options.inSampleSize *= 2;
            } catch (IOException e) {
                Log.e(TAG, StringDecoder.decrypt("", ""), e);
                return new LoadResult(new IllegalArgumentException(StringDecoder.decrypt("", "") + sourceUri + StringDecoder.decrypt("", ""), e));
            }
        }

        if (decodedBitmap == null) {
            return new LoadResult(new IllegalArgumentException(StringDecoder.decrypt("", "") + sourceUri + StringDecoder.decrypt("", "")));
        }

        int exifOrientation = BitmapUtils.getOrientation(context, sourceUri);

        int exifDegrees = BitmapUtils.getRotationDegrees(exifOrientation);
        int exifTranslation = BitmapUtils.getScaleX(exifOrientation);
        ExifInfo exifInfo = new ExifInfo(exifOrientation, exifDegrees, exifTranslation);

        Matrix matrix = new Matrix();
        //放置图片的正确方向
        if (exifDegrees != 0) {
            matrix.preRotate(exifDegrees);
        }

        // postScale runs after the rotation, so for 90 degrees and a factor such as -1 the image
        // is rotated first and then mirrored across its vertical axis.
        if (exifTranslation != 1) {
            matrix.postScale(exifTranslation, 1);
        }

        // When neither step applied, the matrix stays identity and the decoded bitmap is returned
        // as is, with no copy.
        if (!matrix.isIdentity()) {
            return new LoadResult(BitmapUtils.createTransformedBitmap(decodedBitmap, matrix), exifInfo);
        }

        return new LoadResult(decodedBitmap, exifInfo);
    }

    @Override
    public void onPostExecute(@NonNull LoadResult result) {
        // A null exception marks success, since each LoadResult constructor sets either the bitmap
        // or the exception.
        if (result.exception == null) {
            callback.onImageLoaded(result.bitmap, result.exifInfo, sourceUri, outputUri);
        } else {
            callback.onFailure(result.exception);
        }
    }

    /**
     * Streams the body of a blocking OkHttp call straight into the content resolver's output
     * stream for outputUri, without decoding it. The parameters shadow the fields of the same
     * names, and the finally block copies the field outputUri into the field sourceUri even when
     * the download fails.
     */
    public final void downloadUri(@NonNull Uri sourceUri, @Nullable Uri outputUri) throws NullPointerException, IOException {
        Log.d(TAG, StringDecoder.decrypt("", ""));
        if (outputUri == null) {
            throw new NullPointerException(StringDecoder.decrypt("", ""));
        }
        Context context = contextRef.get();
        if (context == null) {
            throw new NullPointerException(StringDecoder.decrypt("", ""));
        }

        OkHttpClient client = HttpClientHolder.INSTANCE.getClient();
        Response response = null;
        BufferedSource input = null;
        Sink output = null;
        try {
            response = client.newCall(new Request.Builder().url(sourceUri.toString()).build()).execute();

            input = response.body().source();

            OutputStream stream = context.getContentResolver().openOutputStream(outputUri);
            if (stream != null) {
                //写入到输出流
                output = Okio.sink(stream);
                input.readAll(output);
            } else {
                throw new NullPointerException(StringDecoder.decrypt("", ""));
            }
        } finally {
            BitmapUtils.closeQuietly(input);
            BitmapUtils.closeQuietly(output);
            if (response != null) {
                BitmapUtils.closeQuietly(response.body());
            }
            client.dispatcher().cancelAll();
            this.sourceUri = this.outputUri;
        }
    }

    /**
     * Picks the load path from the URI scheme: two schemes are downloaded, two others are read in
     * place, and any other scheme, including a null one from a relative URI, raises
     * IllegalArgumentException. Download errors are logged and rethrown for doInBackground to
     * wrap.
     */
    public final void checkSchemeAndLoad() throws NullPointerException, IOException {
        String scheme = sourceUri.getScheme();
        Log.d(TAG, StringDecoder.decrypt("", "") + scheme);

        if (StringDecoder.decrypt("", "").equals(scheme) || StringDecoder.decrypt("", "").equals(scheme)) {
            try {
                downloadUri(sourceUri, outputUri);
            } catch (NullPointerException | IOException e) {
                Log.e(TAG, StringDecoder.decrypt("", ""), e);
                throw e;
            }
        } else if (StringDecoder.decrypt("", "").equals(scheme) || StringDecoder.decrypt("", "").equals(scheme)) {
            // nothing to download
        } else {
            Log.e(TAG, StringDecoder.decrypt("", "") + scheme);
            throw new IllegalArgumentException(StringDecoder.decrypt("", "") + scheme);
        }
    }


    /**
     * Built with either a bitmap and its ExifInfo or an exception; the fields the chosen
     * constructor does not set stay null.
     */
    public static class LoadResult {
        public Bitmap bitmap;
        public ExifInfo exifInfo;
        public Exception exception;

        public LoadResult(@NonNull Bitmap bitmap, @NonNull ExifInfo exifInfo) {
            this.bitmap = bitmap;
            this.exifInfo = exifInfo;
        }

        public LoadResult(@NonNull Exception exception) {
            this.exception = exception;
        }
    }
}
