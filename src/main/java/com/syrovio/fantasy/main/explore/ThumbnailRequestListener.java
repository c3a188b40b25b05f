/*
 * A Glide listener whose two callbacks both return false, so Glide always handles failures and
 * results as usual. The constructor ignores the adapter it receives.
 */
package com.syrovio.fantasy.main.explore;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.GlideException;

public class ThumbnailRequestListener implements RequestListener<Drawable> {
    public ThumbnailRequestListener(ExploreItemAdapter adapter) {
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // False lets Glide apply its usual error handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
