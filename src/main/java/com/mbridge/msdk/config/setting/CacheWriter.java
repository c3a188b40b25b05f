/*
 * A Runnable that writes a settings string to a fixed file in the config directory, deleting any
 * old file first. Failures are logged under SettingManager's tag instead of being thrown, so the
 * thread that runs it is not disturbed.
 */
package com.mbridge.msdk.config.setting;

import com.mbridge.msdk.foundation.same.directory.Constants;
import com.mbridge.msdk.foundation.same.directory.DirectoryManager;
import com.mbridge.msdk.foundation.tools.FileUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;

import java.io.File;

import unnamed.StringDecoder;

final class CacheWriter implements Runnable {
   public final SettingManager target;
   public final String content;

   public CacheWriter(SettingManager target, String content) {
      this.target = target;
      this.content = content;
   }

   @Override
   public final void run() {
      try {
         String directory = DirectoryManager.getPath(Constants.CONFIG_DIRECTORY);
         String fileName = StringDecoder.decode("", "");
         File file = new File(directory, fileName);
         // Deleting first means the new content replaces the old file instead of being mixed with
         // it.
         if (file.exists()) {
            file.delete();
         }

         // getBytes uses the platform's default charset.
         FileUtils.writeBytes(this.content.getBytes(), file);
      } catch (Exception e) {
         String tag = SettingManager.getTag();
         LogUtils.error(tag, e.getMessage());
      }

   }
}
