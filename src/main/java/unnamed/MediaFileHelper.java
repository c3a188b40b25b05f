/*
 * Gives static file helpers for captured media. It builds output files under DCIM, app-specific
 * external directories or a given path, re-encodes an image into a smaller file, deletes by path
 * or content Uri, and copies streams. The helpers share only the two extension constants. Most
 * failures are caught, printed and turned into false or silently skipped.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public class MediaFileHelper {

    /**
     * Both extensions are set by the static block and appended to generated file names when no
     * name is supplied.
     */
    public static final String IMAGE_EXTENSION;
    public static final String VIDEO_EXTENSION;

    static {
        IMAGE_EXTENSION = StringDecoder.decode("", "");
        VIDEO_EXTENSION = StringDecoder.decode("", "");
    }

    /**
     * A null argument fails the instanceof test and is skipped. Exceptions thrown by close are
     * swallowed.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable instanceof Closeable) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Decodes twice. The first pass reads only the bounds, which feed
     * BitmapUtils.computeSampleSize; the second decodes with that sample size. Images with alpha
     * are saved as PNG and others as JPEG at quality 90. An exception before the delete returns
     * false and leaves the source in place.
     */
    public static boolean compressImageToFile(Context context, String sourcePath, String destPath) {
        ByteArrayOutputStream byteArrayOutputStream = null;
        FileOutputStream fileOutputStream = null;

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(sourcePath, options);
            options.inSampleSize = BitmapUtils.computeSampleSize(options.outWidth, options.outHeight);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapUtils.adjustBitmap(BitmapFactory.decodeFile(sourcePath, options));
            byteArrayOutputStream = new ByteArrayOutputStream();
            Bitmap.CompressFormat compressFormat = bitmap.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            bitmap.compress(compressFormat, 90, byteArrayOutputStream);
            bitmap.recycle();
            fileOutputStream = new FileOutputStream(destPath);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();

            // the source is removed once the compressed copy is written
            deleteMediaFile(context, sourcePath);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(fileOutputStream);
            closeQuietly(byteArrayOutputStream);
        }
    }

    /**
     * Passes the call through buildOutputFile to createOutputFile with the same arguments.
     */
    public static File getOutputFile(Context context, int type, String fileName, String extension, String outputPath) {
        return buildOutputFile(context, type, fileName, extension, outputPath);
    }

    public static File buildOutputFile(Context context, int type, String fileName, String extension, String outputPath) {
        return createOutputFile(context, type, fileName, extension, outputPath);
    }

    /**
     * With an empty outputPath, the directory is a DCIM subfolder when the external storage state
     * matches the decoded value, and otherwise the app's media folder for the type. A non-empty
     * outputPath is itself used as the directory, and requireNonNull throws when it has no parent.
     * A given fileName is used unchanged. A generated name gets the video extension for type 2,
     * and otherwise the given extension or the image extension.
     */
    public static File createOutputFile(Context context, int type, String fileName, String extension, String outputPath) {
        File baseDir;
        File file;
        Context applicationContext = context.getApplicationContext();
        if (TextUtils.isEmpty(outputPath)) {
            if (TextUtils.equals(StringDecoder.decode("", ""), Environment.getExternalStorageState())) {
                baseDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                String separator = File.separator;
                file = new File(baseDir.getAbsolutePath() + separator + StringDecoder.decode("", "") + separator);
            } else {
                baseDir = getExternalMediaDir(applicationContext, type);
                file = new File(baseDir.getAbsolutePath() + File.separator);
            }
            // This creates only the base directory; the subfolder is created further down.
            if (!baseDir.exists()) {
                baseDir.mkdirs();
            }
        } else {
            file = new File(outputPath);
            File parentFile = file.getParentFile();
            Objects.requireNonNull(parentFile);
            if (!parentFile.exists()) {
                file.getParentFile().mkdirs();
            }
        }
        if (!file.exists()) {
            file.mkdirs();
        }

        boolean isEmpty = TextUtils.isEmpty(fileName);
        // type 2 is video
        if (type == 2) {
            return new File(file, isEmpty ? FileNameUtils.createFileName(StringDecoder.decode("", "")) + VIDEO_EXTENSION : fileName);
        }
        String suffix = TextUtils.isEmpty(extension) ? IMAGE_EXTENSION : extension;
        return new File(file, isEmpty ? FileNameUtils.createFileName(StringDecoder.decode("", "")) + suffix : fileName);
    }

    /**
     * The name is the current time in milliseconds plus an extension, so two calls in the same
     * millisecond return the same File.
     */
    public static File createTimestampedFile(Context context, boolean isVideo) {
        File externalFilesDir = context.getExternalFilesDir("");
        File file = new File(externalFilesDir.getAbsolutePath(), StringDecoder.decode("", ""));
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file.getAbsolutePath(), System.currentTimeMillis() + (isVideo ? VIDEO_EXTENSION : IMAGE_EXTENSION));
    }

    /**
     * A content Uri is deleted through the ContentResolver, and anything else as a file if it
     * exists. Exceptions are printed, and the result of the delete is not returned.
     */
    public static void deleteMediaFile(Context context, String path) {
        try {
            if (isContentUri(path)) {
                context.getContentResolver().delete(Uri.parse(path), null, null);
            } else {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type 2 maps to the Movies folder and any other type to Pictures, both inside the
     * app-specific external files area.
     */
    public static File getExternalMediaDir(Context context, int type) {
        String directory;
        if (type == 2) {
            directory = Environment.DIRECTORY_MOVIES;
        } else {
            directory = Environment.DIRECTORY_PICTURES;
        }
        return context.getExternalFilesDir(directory);
    }

    /**
     * A null or empty path returns false. Otherwise the result is a prefix test against the
     * decoded string.
     */
    public static boolean isContentUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.startsWith(StringDecoder.decode("", ""));
    }

    /**
     * Reads in chunks of up to 1024 bytes until read returns -1, then flushes and returns true.
     * Any exception returns false. Closing the buffered wrappers in the finally block also closes
     * the streams they wrap.
     */
    public static boolean copyStream(InputStream inputStream, OutputStream outputStream) {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(inputStream);
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            byte[] buffer = new byte[1024];
            while (true) {
                int read = bufferedInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(bufferedInputStream);
            closeQuietly(bufferedOutputStream);
        }
    }
}
