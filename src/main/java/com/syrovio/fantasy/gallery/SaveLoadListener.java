package com.syrovio.fantasy.gallery;

import android.view.View;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.DataSource;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.io.File;

import unnamed.GlideException;
import unnamed.GlideLoadListener;
import unnamed.GlideTarget;

public class SaveLoadListener implements GlideLoadListener<File> {
    public final GalleryItemActivity activity;
    public final String url;

    public SaveLoadListener(GalleryItemActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, GlideTarget<File> target, DataSource dataSource, boolean isFirstResource) {
        if (resource != null) {
            activity.viewModel.showImage(resource.getPath(), url, true);
        } else {
            activity.runOnUiThread(() -> {
                GalleryItemActivity.hideLoadingOf(activity);
                GalleryItemActivity.bindingOf(activity).upscaleIcon.setVisibility(View.GONE);
                activity.upscaled[activity.currentPosition] = true;
                ToastUtils.s(GalleryItemActivity.resStringOf(activity, R.string.toast_upscale_failed));
            });
        }
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, GlideTarget<File> target, boolean isFirstResource) {
        activity.runOnUiThread(() -> {
            GalleryItemActivity.hideLoadingOf(activity);
            GalleryItemActivity.bindingOf(activity).upscaleIcon.setVisibility(View.GONE);
            activity.upscaled[activity.currentPosition] = true;
            ToastUtils.s(GalleryItemActivity.resStringOf(activity, R.string.toast_upscale_failed));
        });
        return false;
    }
}
