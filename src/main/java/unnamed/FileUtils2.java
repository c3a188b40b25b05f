/*
 * Static file helpers for capture output: building output and temporary file paths,
 * quality-compressing an image into a new file, deleting by path or content Uri, and copying
 * streams. createOutputFile picks a folder from an explicit directory, public DCIM storage or
 * app-specific storage. It then names the file either as given or with a generated name whose
 * suffix depends on the type. compressImage decodes twice, re-encodes and then removes the source
 * through deleteFile, which uses isContentUri to choose between ContentResolver and File deletion.
 * Failures are caught and turned into a false result or a printed stack trace, not thrown.
 */
package unnamed;

import android.content.ContentResolver;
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

public class FileUtils2 {

    /**
     * These suffixes are added only to generated file names, never to names the caller passes in.
     */
    public static final String DEFAULT_FILE_SUFFIX = StringDecoder.decode("","");
    public static final String VIDEO_FILE_SUFFIX = StringDecoder.decode("","");

    /**
     * 关闭流
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        // A null argument fails the instanceof test and is skipped, and exceptions from close are
        // swallowed.
        if (closeable instanceof Closeable) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * 压缩图片（质量压缩），成功后删除原文件
     */
    public static boolean compressImage(Context context, String srcPath, String outPutPath) {

        // Both streams are declared outside the try so finally can close them on every path,
        // including early failure.
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream baos = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the full decode.
            options.inJustDecodeBounds = true;
            Bitmap bm = BitmapFactory.decodeFile(srcPath, options); // 此时返回bm为空
            // The decoder treats inSampleSize as a step between sampled pixels: a value of 2
            // decodes a 4000x3000 image at 2000x1500.
            options.inSampleSize = BitmapUtils.calculateInSampleSize(options.outWidth, options.outHeight);
            // 重新读入图片，注意这次要把options.inJustDecodeBounds 设为 false哦
            options.inJustDecodeBounds = false;
            bm = BitmapFactory.decodeFile(srcPath, options);
            bm = BitmapUtils.transform(bm);
            baos = new ByteArrayOutputStream();
            // Bitmaps with alpha go to PNG so transparency survives. The rest go to JPEG at
            // quality 90, a value PNG ignores.
            bm.compress(bm.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, baos);
            // Pixel memory is released once the encoded bytes are held in baos, before the file
            // write.
            bm.recycle();
            //保存在本地
            fileOutputStream = new FileOutputStream(outPutPath);
            // The whole encoded image sits in memory and is written in one call.
            fileOutputStream.write(baos.toByteArray());
            fileOutputStream.flush();

            // This is reached only after the output was written and flushed. Any exception earlier
            // in the try skips it and returns false, so the source survives a failed compression.
            deleteFile(context, srcPath);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(fileOutputStream);
            closeQuietly(baos);
        }

    }

    /**
     * 获取输出文件
     *
     * @param context Context
     * @param type    类型
     * @return 输出文件
     */
    public static File getOutputFile(Context context, int type, String inFileName, String suffix, String outPutCameraDir) {
        // Passes straight to resolveOutputFile, which passes straight to createOutputFile. Neither
        // layer adds any logic.
        return resolveOutputFile(context, type, inFileName, suffix, outPutCameraDir);
    }

    public static File resolveOutputFile(Context context, int type, String inFileName, String suffix, String outPutCameraDir) {
        return createOutputFile(context, type, inFileName, suffix, outPutCameraDir);
    }

    /**
     * Chooses the folder, creates any missing directories and returns a File for the chosen name.
     * The file itself is not created.
     */
    public static File createOutputFile(Context context, int type,
                                         String inFileName, String suffix, String outPutCameraDir) {

        File rootDir;
        File folderDir;
        // Storage lookups use the application context whatever Context was passed.
        Context applicationContext = context.getApplicationContext();
        // An empty or null outPutCameraDir selects a default location. Otherwise that path itself
        // becomes the folder.
        if (TextUtils.isEmpty(outPutCameraDir)) {
            // When the external storage state equals the decoded constant, files go into a named
            // subfolder of the public DCIM directory.
            if (TextUtils.equals(StringDecoder.decode("",""), Environment.getExternalStorageState())) {
                File cameraFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                String directory = cameraFile.getAbsolutePath() + File.separator + StringDecoder.decode("","") + File.separator;
                folderDir = new File(directory);
                // rootDir is DCIM itself, so only DCIM is created in this block. The subfolder is
                // created by the folderDir check below.
                rootDir = cameraFile;
            } else {
                // This uses the app-specific movies directory for type 2 and pictures otherwise.
                // getExternalFilesDir returns null when external storage is unavailable, so the
                // next line falls back to internal storage.
                File cameraFile = getExternalDir(applicationContext, type);
                if (cameraFile == null) cameraFile = applicationContext.getFilesDir();
                // In this branch the folder is the same directory as rootDir.
                folderDir = new File(cameraFile.getAbsolutePath() + File.separator);
                rootDir = cameraFile;
            }

            if (!rootDir.exists()) {
                rootDir.mkdirs();
            }
        } else {
            folderDir = new File(outPutCameraDir);

            // A path with no parent, such as a bare name, makes getParentFile return null, and
            // requireNonNull then throws NullPointerException.
            if (!Objects.requireNonNull(folderDir.getParentFile()).exists()) {
                folderDir.getParentFile().mkdirs();
            }
        }

        // This runs in every branch, so the final folder exists before the File is returned.
        if (!folderDir.exists()) {
            folderDir.mkdirs();
        }

        String newFileName = inFileName;
        // An empty or null inFileName means a generated name is used.
        boolean isCreateNewFileName = TextUtils.isEmpty(newFileName);

        // For type 2 a generated name gets VIDEO_FILE_SUFFIX and the suffix parameter is ignored.
        // A given name is used as it is.
        if (type == 2) {
            if (isCreateNewFileName) {
                newFileName = FileNameUtils.generate(StringDecoder.decode("","")) + VIDEO_FILE_SUFFIX;
            }
            return new File(folderDir, newFileName);
        }

        // Other types use suffix, or DEFAULT_FILE_SUFFIX when suffix is empty, and add it only to
        // generated names.
        String mineType = TextUtils.isEmpty(suffix) ? DEFAULT_FILE_SUFFIX : suffix;
        if (isCreateNewFileName) {
            inFileName = FileNameUtils.generate(StringDecoder.decode("","")) + mineType;
        }
        return new File(folderDir, inFileName);
    }


    /**
     * 创建临时文件
     *
     * @param context Context
     * @param suffix  是否使用视频后缀
     * @return 输出文件
     */
    public static File createTempFile(Context context, boolean suffix) {
        // getExternalFilesDir with an empty type gives the app's external files root. When it
        // returns null, the internal files directory is used instead.
        File externalFilesDir = context.getExternalFilesDir("");
        if (externalFilesDir == null) externalFilesDir = context.getFilesDir();
        File tempFile = new File(externalFilesDir.getAbsolutePath(), StringDecoder.decode("",""));
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        StringBuilder builder = new StringBuilder();
        // The name is the current time in milliseconds plus a suffix, so two calls in the same
        // millisecond with the same flag return the same File.
        builder.append(System.currentTimeMillis());
        if (suffix) {
            builder.append(VIDEO_FILE_SUFFIX);
        } else {
            builder.append(DEFAULT_FILE_SUFFIX);
        }

        String fileName = builder.toString();
        // Only the parent directory has been created; the file is not.
        return new File(tempFile.getAbsolutePath(), fileName);
    }

    /***
     * 删除文件或内容 Uri 指向的数据
     */
    public static void deleteFile(Context context, String path) {
        try {
            // Content Uri paths are deleted through ContentResolver. Other paths are deleted as
            // plain files if they exist. Exceptions are printed and swallowed, so compressImage
            // still returns true after a failed delete.
            if (isContentUri(path)) {
                ContentResolver cr = context.getContentResolver();
                cr.delete(Uri.parse(path), null, null);
            } else {
                File file = new File(path);
                if (file.exists()) file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when external storage is unavailable, and createOutputFile relies on that null
     * to fall back.
     */
    public static File getExternalDir(Context context, int type) {

        File externalDir;
        if (type == 2) {
            externalDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        } else {
            externalDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        }
        return externalDir;
    }

    public static boolean isContentUri(String url) {
        // Null or empty input is never treated as a content Uri.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith(StringDecoder.decode("",""));
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, then flushes and returns true. Any
     * exception gives false. Closing the buffered wrappers in finally also closes the passed
     * streams, so callers cannot reuse them.
     */
    public static boolean copyStream(InputStream in, OutputStream out) {
        BufferedInputStream mInputStream = null;
        BufferedOutputStream mOutputStream = null;
        boolean isSuccess = false;
        try {
            mInputStream = new BufferedInputStream(in);
            mOutputStream = new BufferedOutputStream(out);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = mInputStream.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            closeQuietly(mInputStream);
            closeQuietly(mOutputStream);
        }
        return isSuccess;
    }

}
