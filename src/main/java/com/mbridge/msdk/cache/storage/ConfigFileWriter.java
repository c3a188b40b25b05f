/*
 * Runnable that writes a given string to a configuration file in the config directory, under a
 * decoded file name, replacing any file already there. Any exception is caught and its message is
 * logged under the owning helper's tag.
 */
package com.mbridge.msdk.cache.storage;

import com.mbridge.msdk.foundation.same.directory.DirConstants;
import com.mbridge.msdk.foundation.same.directory.FileUtils;
import com.mbridge.msdk.foundation.tools.FileIoUtils;
import com.mbridge.msdk.foundation.tools.LogUtil;

import java.io.File;

import unnamed.StringDecoder;

final class ConfigFileWriter implements Runnable {
    public final StorageHelper owner;
    public final String content;

    public ConfigFileWriter(StorageHelper owner, String content) {
        this.owner = owner;
        this.content = content;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            String directoryPath = FileUtils.getDirectoryPath(DirConstants.CONFIG_DIR);
            String fileName = StringDecoder.decode("", "");
            File file = new File(directoryPath, fileName);
            // An existing file is deleted before writing, so the file ends up holding only this
            // content.
            if (file.exists()) {
                file.delete();
            }
            // getBytes uses the platform default charset.
            FileIoUtils.writeBytes(this.content.getBytes(), file);
        } catch (Exception e) {
            LogUtil.e(StorageHelper.getLogTag(), e.getMessage());
        }
    }
}
