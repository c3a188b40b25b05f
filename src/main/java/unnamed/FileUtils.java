/*
 * File helpers for copying and moving files and directory trees, checking existence including
 * content URIs, creating and deleting, and listing directory contents. A move is a copy followed
 * by deleting the source, and directory copies recurse through copyFile and copyDir, stopping at
 * the first failure. Failures come back as false rather than exceptions, and caught IO errors
 * print a stack trace. The application context comes from the utilcode Utils.getApp.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class FileUtils {

    /**
     * Sends a broadcast whose data URI is a prefix string followed by the absolute path; null or
     * missing files are ignored.
     */
    public static void notifySystemToScan(final File file) {
        if (file == null || !file.exists()) return;
        Intent intent = new Intent(StringDecoder.decode("", ""));
        Uri uri = Uri.parse(StringDecoder.decode("", "") + file.getAbsolutePath());
        intent.setData(uri);
        com.blankj.utilcode.util.Utils.getApp().sendBroadcast(intent);
    }

    public static boolean moveFile(final File srcFile, final File destFile, final FileCopyCallback callback) {
        return copyFile(srcFile, destFile, callback, true);
    }

    /**
     * With no callback an existing destination is always replaced. If the callback declines, the
     * method returns true and leaves the destination untouched. A move succeeds only if both the
     * write and the deletion of the source succeed.
     */
    public static boolean copyFile(final File srcFile,
                                   final File destFile, final FileCopyCallback callback, final boolean isMove) {
        if (srcFile == null || destFile == null) return false;
        if (srcFile.equals(destFile)) return false;
        if (!srcFile.exists() || !srcFile.isFile()) return false;
        // no override then return
        if (destFile.exists()) {
            if (callback == null || callback.shouldReplace(srcFile, destFile)) {
                if (!destFile.delete()) return false;
            } else {
                return true;
            }
        }
        if (!createOrExistsDir(destFile.getParentFile())) return false;
        try {
            // If the write fails, && stops before the source is deleted, so a failed move keeps
            // the original.
            return com.blankj.utilcode.util.FileIOUtils.writeFileFromIS(destFile.getAbsolutePath(), new FileInputStream(srcFile))
                    && !(isMove && !deleteFile(srcFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean moveDir(final File srcDir, final File destDir, final FileCopyCallback callback) {
        return copyDir(srcDir, destDir, callback, true);
    }

    public static boolean copyDir(final File srcDir,
                                  final File destDir,
                                  final FileCopyCallback callback,
                                  final boolean isMove) {
        if (srcDir == null || destDir == null) return false;
        // The trailing separators make the containment test match whole path parts. Copying /a
        // into /a/b is refused because "/a/b/" contains "/a/", but copying into /ab is allowed
        // because "/ab/" does not contain "/a/".
        String srcPath = srcDir.getPath() + File.separator;
        String destPath = destDir.getPath() + File.separator;
        if (destPath.contains(srcPath)) return false;
        if (!srcDir.exists() || !srcDir.isDirectory()) return false;
        if (!createOrExistsDir(destDir)) return false;
        File[] files = srcDir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                // Each child keeps its name under the destination directory.
                File oneDestFile = new File(destPath + file.getName());
                if (file.isFile()) {
                    if (!copyFile(file, oneDestFile, callback, isMove)) return false;
                } else if (file.isDirectory()) {
                    if (!copyDir(file, oneDestFile, callback, isMove)) return false;
                }
            }
        }
        // For a move, the source tree is removed only after every child has been copied.
        return !isMove || deleteDir(srcDir);
    }

    /**
     * If the file is not found directly, the check falls back to the path form, which can also
     * test content URIs.
     */
    public static boolean isFileExists(final File file) {
        if (file == null) return false;
        if (file.exists()) return true;
        return isFileExists(file.getAbsolutePath());
    }

    /**
     * Any existing file is deleted first, so true means a fresh empty file was created.
     */
    public static boolean createFileIfNotExists(final File file) {
        if (file == null) return false;
        // file exists and unsuccessfully delete then return false
        if (file.exists() && !file.delete()) return false;
        // create parent dir failed then return false
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null, empty or blank path gives no File and returns false.
     */
    public static boolean isFileExists(final String filePath) {
        final File file = getFileByPath(filePath);
        if (file == null) return false;
        if (file.exists()) return true;
        return isContentExists(filePath);
    }

    /**
     * Before Android Q this always returns false. It opens the URI through the content resolver
     * and closes it at once, so true means the provider could open it.
     */
    public static boolean isContentExists(final String filePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AssetFileDescriptor afd;
            try {
                Uri uri = Uri.parse(filePath);
                ContentResolver cr = com.blankj.utilcode.util.Utils.getApp().getContentResolver();
                afd = cr.openAssetFileDescriptor(uri, StringDecoder.decode("", ""));
            } catch (FileNotFoundException e) {
                return false;
            }
            if (afd == null) return false;
            try {
                afd.close();
            } catch (IOException ignored) {
            }
            return true;
        }
        return false;
    }

    /**
     * Returns true for an existing directory and false for an existing plain file; otherwise it
     * returns the result of mkdirs, which also creates missing parents.
     */
    public static boolean createOrExistsDir(final File file) {
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * Unlike createFileIfNotExists, an existing file is left as it is.
     */
    public static boolean createOrExistsFile(final File file) {
        if (file == null) return false;
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean createOrExistsDir(final String dirPath) {
        return createOrExistsDir(getFileByPath(dirPath));
    }

    /**
     * A missing file counts as deleted, and a directory returns false.
     */
    public static boolean deleteFile(final File file) {
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    /**
     * Deletes depth first, because File.delete removes only empty directories. A failure stops the
     * walk and can leave part of the tree deleted.
     */
    public static boolean deleteDir(final File dir) {
        if (dir == null) return false;
        if (!dir.exists()) return true;
        if (!dir.isDirectory()) return false;
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) return false;
                } else if (file.isDirectory()) {
                    if (!deleteDir(file)) return false;
                }
            }
        }
        return dir.delete();
    }

    public static boolean clearDir(final String dirPath) {
        return com.blankj.utilcode.util.FileUtils.deleteAllInDir(dirPath);
    }

    public static boolean deleteAll(final File file) {
        if (file == null) return false;
        if (file.isDirectory()) {
            return deleteDir(file);
        }
        return deleteFile(file);
    }

    public static boolean moveAll(final File srcFile, final File destFile, final FileCopyCallback callback) {
        if (srcFile == null) return false;
        if (srcFile.isDirectory()) {
            return moveDir(srcFile, destFile, callback);
        }
        return moveFile(srcFile, destFile, callback);
    }

    public static List<File> listFilesInDir(final File dir) {
        return listFilesInDirSorted(dir, null);
    }

    public static List<File> listFilesInDirSorted(final File dir, final Comparator<File> comparator) {
        return listFilesInDirSorted(dir, false, comparator);
    }

    /**
     * The filter accepts every entry, so only recursion and sorting shape the result.
     */
    public static List<File> listFilesInDirSorted(final File dir, boolean isRecursive, final Comparator<File> comparator) {
        return listFilesInDirFiltered(dir,
                new FileFilter() {
                    @Override
                    public boolean accept(File file) {
                        return true;
                    }
                },
                isRecursive,
                comparator);
    }

    /**
     * Without a comparator the entries keep the order the directory listing produced.
     */
    public static List<File> listFilesInDirFiltered(final File dir, final FileFilter filter, final boolean isRecursive, final Comparator<File> comparator) {
        List<File> list = listFilesInDirFilteredRecursive(dir, filter, isRecursive);
        if (comparator != null) Collections.sort(list, comparator);
        return list;
    }

    /**
     * Each matching directory is added before its own contents, so a parent always precedes its
     * children in the list.
     */
    public static List<File> listFilesInDirFilteredRecursive(final File dir, final FileFilter filter, final boolean isRecursive) {
        List<File> list = new ArrayList<>();
        if (!isDir(dir)) return list;
        File[] files = dir.listFiles();
        if (files != null && files.length != 0) {
            for (File file : files) {
                if (filter.accept(file)) list.add(file);
                if (isRecursive && file.isDirectory()) {
                    list.addAll(listFilesInDirFilteredRecursive(file, filter, true));
                }
            }
        }
        return list;
    }

    public static File getFileByPath(final String filePath) {
        // A null, empty or whitespace-only path gives null, which the callers treat as failure.
        return com.blankj.utilcode.util.StringUtils.isSpace(filePath) ? null : new File(filePath);
    }

    public static boolean isDir(final File file) {
        return file != null && (file.exists() && file.isDirectory());
    }

    public static boolean moveAll(final String srcDirPath, final String destDirPath) {
        return moveAll(getFileByPath(srcDirPath), getFileByPath(destDirPath), null);
    }

    public static boolean deleteAll(final String srcPath) {
        return deleteAll(getFileByPath(srcPath));
    }

    /**
     * Asked only when the destination already exists: true deletes and overwrites it, false keeps
     * it and reports success.
     */
    public interface FileCopyCallback {
        boolean shouldReplace(File src, File dest);
    }

    static {
        System.getProperty(StringDecoder.decode("", ""));
    }
}
