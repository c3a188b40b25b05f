package com.syrovio.fantasy.main.explore;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;

import unnamed.GlideLoadListener;
import unnamed.GlideTarget;
import unnamed.ImageLoadException;

public class ThumbnailRequestListener implements GlideLoadListener<Drawable> {
    public ThumbnailRequestListener(ExploreItemAdapter adapter) {
    }

    @Override
    public boolean onLoadFailed(@Nullable ImageLoadException e, Object model, GlideTarget<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, GlideTarget<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
