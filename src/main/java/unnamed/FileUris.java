/*
 * Turns an existing file into a Uri for sharing: null for a missing file, a FileProvider content
 * Uri on Android N and above, and a plain file Uri below that.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public final class FileUris {
    public static Uri getUriForFile(File file) {
        if (!com.blankj.utilcode.util.FileUtils.isFileExists(file)) {
            return null;
        }
        Uri ret = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the app's package name plus a suffix, and it must match a
            // FileProvider declared in the manifest, or getUriForFile throws.
            String authority = com.blankj.utilcode.util.Utils.getApp().getPackageName() + StringDecoder.decode("", "");
            ret = FileProvider.getUriForFile(com.blankj.utilcode.util.Utils.getApp(), authority, file);
        } else {
            ret = Uri.fromFile(file);
        }
        return ret;
    }
}
