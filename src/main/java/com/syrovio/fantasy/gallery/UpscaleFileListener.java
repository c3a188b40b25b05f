package com.syrovio.fantasy.gallery;

import android.view.View;

import androidx.annotation.Nullable;

import com.syrovio.fantasy.databinding.ActivityGalleryItemBinding;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.DataSource;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.io.File;

import unnamed.GlideException;
import unnamed.RequestListener;
import unnamed.Target;

public class UpscaleFileListener implements RequestListener<File> {

    public final GalleryItemActivity activity;
    public final String url;

    public UpscaleFileListener(GalleryItemActivity activity, String url) {
        this.activity = activity;

        this.url = url;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        activity.runOnUiThread(()->{
            GalleryItemActivity.hideUpscaleProgress(activity);
            ((ActivityGalleryItemBinding)GalleryItemActivity.getRetryErrorBinding(activity)).btnUpscale.setVisibility(View.GONE);
            GalleryItemActivity.getUpscaledFlags(activity)[GalleryItemActivity.getCurrentPosition(activity)] = true;
            ToastUtils.s(GalleryItemActivity.getUpscaleErrorMessage(activity,R.string.toast_upscale_failed, new Object[0]));
        });
        return false;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
        if (resource != null){
            GalleryItemActivity.getViewModel(activity).enhanceImage(resource.getPath(),url, true);
        }else {
            activity.runOnUiThread(()->{
                GalleryItemActivity.hideRetryProgress(activity);
                ((ActivityGalleryItemBinding)GalleryItemActivity.getRetryFailBinding(activity)).btnUpscale.setVisibility(View.GONE);
                GalleryItemActivity.getUpscaledFlags(activity)[GalleryItemActivity.getCurrentPosition(activity)] = true;
                ToastUtils.s(GalleryItemActivity.getUpscaleFailedMessage(activity,R.string.toast_upscale_failed, new Object[0]));
            });
        }

        return false;
    }
}
