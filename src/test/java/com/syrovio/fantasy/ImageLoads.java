package com.syrovio.fantasy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

/** Glide loads into an image view: they run on Glide's threads and answer through the main looper. */
public final class ImageLoads {

    private ImageLoads() {
    }

    /** Whether the view's load, and any load that follows it, has stopped within 10 s. */
    public static boolean stopWithinTenSeconds(ImageView view) throws InterruptedException {
        DrawableImageViewTarget image = new DrawableImageViewTarget(view);
        for (int i = 0; i < 500 && image.getRequest().isRunning(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return !image.getRequest().isRunning();
    }
}
