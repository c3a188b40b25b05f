/*
 * Runnable that cleans up after one owning k. It only works if a flag read from z is false, the
 * owner is active (a_4) and the owner has a download task. When all three hold, it removes the
 * database entry keyed by the task's encoded video URL and deletes the file at the task's path,
 * logging the deleted path. Exceptions are printed rather than rethrown.
 */
package com.mbridge.msdk.video.module.a.a;

import android.text.TextUtils;

import com.mbridge.msdk.foundation.tools.x;
import com.mbridge.msdk.foundation.tools.z;

import java.io.File;

import unnamed.StringDecoder;

final class k$4 implements Runnable {
    public final k val$a;

    public k$4(k owner) {
        this.val$a = owner;
    }

    @Override
    public final void run() {
        try {
            // The flag is read with a default of false, so when nothing is stored under that key
            // the cleanup goes ahead.
            if (!z.a().a(StringDecoder.decode("", ""), false) && this.val$a.a_4 && this.val$a.e != null) {
                if (this.val$a.e.g() != null && !TextUtils.isEmpty(this.val$a.e.g().getVideoUrlEncode())) {
                    com.mbridge.msdk.foundation.db.o.a(com.mbridge.msdk.foundation.db.g.a(com.mbridge.msdk.foundation.controller.a.d().f())).b(this.val$a.e.g().getVideoUrlEncode());
                }
                // The file step is independent of the database step, so a task with no encoded URL
                // can still have its file removed.
                if (!TextUtils.isEmpty(this.val$a.e.d())) {
                    File file = new File(this.val$a.e.d());
                    // The path is logged only when delete() returns true, which requires an
                    // existing regular file; directories are never removed.
                    if (file.exists() && file.isFile() && file.delete()) {
                        x.a(StringDecoder.decode("", ""), StringDecoder.decode("", "") + file.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
