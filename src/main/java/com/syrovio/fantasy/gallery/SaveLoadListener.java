/*
 * Glide listener for the pro upscale path: once the image file is downloaded, its local path and
 * the source URL go straight to the view model's upscaleUrlAndShow, with no ad step. A null file
 * or a failed load instead hides the loading view, hides the upscale button, marks the current
 * position as upscaled and shows a failure toast, all posted to the UI thread.
 */
package com.syrovio.fantasy.gallery;

import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.DataSource;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.io.File;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class SaveLoadListener implements RequestListener<File> {
    public final GalleryItemActivity activity;
    public final String url;

    public SaveLoadListener(GalleryItemActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * Returning false in both callbacks leaves Glide's own handling of the result in place.
     */
    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        if (resource != null) {
            activity.viewModel.upscaleUrlAndShow(resource.getPath(), url, true);
        } else {
            activity.runOnUiThread(() -> {
                GalleryItemActivity.hideLoadingOf(activity);
                GalleryItemActivity.bindingOf(activity).icUpscale.setVisibility(View.GONE);
                // Once the position is marked, onUpscaleClick ignores later taps on this page.
                activity.upscaled[activity.currentPosition] = true;
                ToastUtils.showShort(GalleryItemActivity.resStringOf(activity, R.string.toast_upscale_failed));
            });
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        activity.runOnUiThread(() -> {
            GalleryItemActivity.hideLoadingOf(activity);
            GalleryItemActivity.bindingOf(activity).icUpscale.setVisibility(View.GONE);
            activity.upscaled[activity.currentPosition] = true;
            ToastUtils.showShort(GalleryItemActivity.resStringOf(activity, R.string.toast_upscale_failed));
        });
        return false;
    }
}
