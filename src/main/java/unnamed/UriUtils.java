/*
 * Static helpers that turn Android Uris into file paths and choose path segments from MIME types.
 * getPath tries document, resolver-query and plain-path routes in turn, and it leans on
 * queryDataColumn for its one-column ContentResolver lookups. The MIME and prefix checks feed
 * getPathOrEmpty, getPathOrDefault and resolveUri, which choose a replacement path segment. The
 * other methods copy files or streams and format the current time with the shared DATE_FORMAT.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class UriUtils {
    public static final String TAG = StringDecoder.decode("", "");
    public static final String PRIMARY_PATH_PREFIX =
            StringDecoder.decode("", "");
    public static final String SECONDARY_PATH_PREFIX =
            StringDecoder.decode("", "");
    public static final String DEFAULT_PATH_PREFIX =
            StringDecoder.decode("", "");
    /**
     * The pattern uses the default locale, and both timestamp helpers share this one formatter.
     */
    public static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat(StringDecoder.decode("", ""));

    public static void copyFile(@NonNull String sourcePath, @NonNull String targetPath) throws IOException {
        // Paths that are equal, ignoring case, return at once, so copying a path onto itself does
        // not truncate the file through the output stream before it is read.
        if (sourcePath.equalsIgnoreCase(targetPath)) {
            return;
        }
        // The input is opened outside the try, so a missing source throws FileNotFoundException
        // before any channel exists to close.
        FileInputStream fileInputStream = new FileInputStream(new File(sourcePath));
        FileChannel source = null;
        FileChannel destination = null;
        try {
            source = fileInputStream.getChannel();
            destination = new FileOutputStream(new File(targetPath)).getChannel();
            // The transfer starts at position 0 and asks for source.size() bytes; the finally
            // block closes both channels, which also closes the streams they came from.
            source.transferTo(0, source.size(), destination);
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }

    public static String currentTimestamp() {
        long time = System.currentTimeMillis();
        // Long.valueOf boxes the millis because Format.format takes an Object, and
        // SimpleDateFormat reads a Number as epoch milliseconds.
        return DATE_FORMAT.format(Long.valueOf(time));
    }

    /**
     * Reads the clock the same way as currentTimestamp and puts prefix in front; a null prefix
     * becomes the text null.
     */
    public static String appendTimestamp(String prefix) {
        long time = System.currentTimeMillis();
        return prefix + DATE_FORMAT.format(Long.valueOf(time));
    }

    @SuppressLint("NewApi")
    public static String getPath(final Context context, final Uri uri) {

        // DocumentsContract exists from API 19, so older devices go straight to the scheme checks.
        final boolean needToCheckUri = Build.VERSION.SDK_INT >= 19;
        String selection = null;
        String[] selectionArgs = null;

        // A document Uri whose authority matches none of the three checks never reaches the scheme
        // branches and ends at the final return null.
        if (needToCheckUri && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode("", ""));
                final String type = split[0];
                // Only this one type produces a path, built from the external storage directory
                // and the second part of the split id; other types fall through to null.
                if (StringDecoder.decode("", "").equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + StringDecoder.decode("", "") + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // An empty id skips to the final null. A non-numeric id makes Long.valueOf throw
                // NumberFormatException, which is logged and also returns null.
                if (!TextUtils.isEmpty(id)) {
                    try {
                        final Uri contentUri = ContentUris.withAppendedId(Uri.parse(StringDecoder.decode("", "")),
                                Long.valueOf(id));
                        return queryDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        Log.i(TAG, e.getMessage());
                        return null;
                    }
                }
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecoder.decode("", ""));
                final String type = split[0];
                Uri contentUri = null;
                // The first part of the id chooses the images, video or audio collection, and the
                // second part becomes the only selection argument.
                if (StringDecoder.decode("", "").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("", "").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("", "").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selection = StringDecoder.decode("", "");
                selectionArgs = new String[] { split[1] };
                return queryDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if (StringDecoder.decode("", "").equalsIgnoreCase(uri.getScheme())) {
            if (isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            return queryDataColumn(context, uri, null, null);
        } else if (StringDecoder.decode("", "").equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    public static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        // The projection holds one column, and only the first row is read; a null or empty cursor
        // gives null.
        final String column = StringDecoder.decode("", "");
        final String[] projection = { column };
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow raises IllegalArgumentException when the provider lacks
                // the column, and that is caught below, logged and turned into null.
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (IllegalArgumentException e) {
            Log.i(TAG, String.format(Locale.getDefault(),
                    StringDecoder.decode("", ""), e.getMessage()));
        } finally {
            // Closing in finally releases the cursor on every path, including the return from
            // inside the try.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Starts from the path alone; when the full string passes isFileUri or isRemoteUri, the whole
     * Uri string, scheme included, is used instead.
     */
    public static String getDisplayPath(Uri uri) {
        String result = uri.getPath();
        if (isFileUri(uri.toString()) || isRemoteUri(uri.toString())) {
            result = uri.toString();
        }
        return result;
    }

    public static String getMimeType(Context context, Uri uri) {
        String mimeType = null;
        // One scheme asks the ContentResolver; any other Uri is guessed from its URL extension
        // through MimeTypeMap, which gives null for an unknown extension.
        if (uri.getScheme().equals(StringDecoder.decode("", ""))) {
            final ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }
        return mimeType;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return StringDecoder.decode("", "").equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return StringDecoder.decode("", "").equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return StringDecoder.decode("", "").equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return StringDecoder.decode("", "").equals(uri.getAuthority());
    }

    /**
     * Exact string equality against two constants, so MIME parameters or different letter case do
     * not match, and null is false.
     */
    public static boolean isPrimaryMime(String mime) {
        return mime != null && (mime.equals(StringDecoder.decode("", "")) || mime.equals(StringDecoder.decode("", "")));
    }

    public static boolean isAudioMime(String mime) {
        return mime != null && (mime.equals(StringDecoder.decode("", "")) || mime.equals(StringDecoder.decode("", "")));
    }

    public static boolean isContentPrefix(String url) {
        return url != null && url.startsWith(StringDecoder.decode("", ""));
    }

    /**
     * The primary test runs first, then the audio test. Any other MIME type, or
     * isSupportSyncModule false, gives an empty string, which resolveUri reads as no match.
     */
    public static String getPathOrEmpty(Context context, boolean isSupportSyncModule, Uri uri) {
        if (isSupportSyncModule) {
            final String mimeType = getMimeType(context, uri);
            if (isPrimaryMime(mimeType)) {
                return PRIMARY_PATH_PREFIX;
            } else if (isAudioMime(mimeType)) {
                return SECONDARY_PATH_PREFIX;
            }
        }
        return "";
    }

    /**
     * Chooses the same way as getPathOrEmpty, but a miss yields DEFAULT_PATH_PREFIX instead of an
     * empty string.
     */
    public static String getPathOrDefault(Context context, boolean isSupportSyncModule, Uri uri) {
        String defPath = DEFAULT_PATH_PREFIX;
        if (isSupportSyncModule) {
            final String mimeType = getMimeType(context, uri);
            if (isPrimaryMime(mimeType)) {
                defPath = PRIMARY_PATH_PREFIX;
            } else if (isAudioMime(mimeType)) {
                defPath = SECONDARY_PATH_PREFIX;
            }
        }
        return defPath;
    }

    public static boolean hasFilePrefix(String uriString) {
        return uriString != null && uriString.startsWith(StringDecoder.decode("", ""));
    }

    public static boolean isFileUri(String uriString) {
        if (TextUtils.isEmpty(uriString)) return false;

        return uriString.startsWith(StringDecoder.decode("", ""));
    }

    /**
     * True when the string starts with any of four prefixes; null or empty is false before any
     * prefix is tested.
     */
    public static boolean isRemoteUri(String uriString) {
        if (TextUtils.isEmpty(uriString)) return false;

        return uriString.startsWith(StringDecoder.decode("", "")) ||
                uriString.startsWith(StringDecoder.decode("", "")) ||
                uriString.startsWith(StringDecoder.decode("", "")) ||
                uriString.startsWith(StringDecoder.decode("", ""));
    }

    // Case-insensitive check of the path's ending.
    public static boolean endsWithExtension(String path) {
        return !TextUtils.isEmpty(path) && path.toLowerCase().endsWith(StringDecoder.decode("", ""));
    }

    public static Uri resolveUri(Context context, boolean isSupportSyncModule, Uri uri, Uri defaultUri) {
        try {
            String subPath = getPathOrEmpty(context, isSupportSyncModule, uri);
            if (TextUtils.isEmpty(subPath)) return defaultUri;

            // Strings that pass isFileUri keep their scheme so the result can be parsed back
            // directly; otherwise only the path is edited, and the result is wrapped with
            // Uri.fromFile.
            String sourceUriPath = isFileUri(defaultUri.toString()) ? defaultUri.toString() : defaultUri.getPath();
            // The cut starts at the last occurrence of the separator, so the separator itself is
            // replaced along with the tail. If it is absent, lastIndexOf gives -1, substring
            // throws, and the catch returns defaultUri unchanged.
            String oldPath = sourceUriPath.substring(sourceUriPath.lastIndexOf(StringDecoder.decode("", "")));

            String newPath = sourceUriPath.replace(oldPath, subPath);
            // defaultUri is reassigned only after newPath is built, so any earlier exception
            // returns the original default.
            defaultUri = isFileUri(newPath) ? Uri.parse(newPath) : Uri.fromFile(new File(newPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultUri;
    }

    /**
     * Reads through a buffered wrapper in chunks of up to 1024 bytes until read returns -1, then
     * flushes out. The result is false after any exception is printed and true otherwise, and both
     * wrappers are passed to IoUtils.close in finally.
     */
    public static boolean copyStream(InputStream in, OutputStream out) {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(in);
            bufferedOutputStream = new BufferedOutputStream(out);
            int bufferLength;
            byte[] buffer = new byte[1024];
            while ((bufferLength = bufferedInputStream.read(buffer)) != -1) {
                out.write(buffer, 0, bufferLength);
            }
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            IoUtils.close(bufferedInputStream);
            IoUtils.close(bufferedOutputStream);
        }
        return true;
    }
}
