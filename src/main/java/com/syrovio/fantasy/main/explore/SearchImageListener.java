/*
 * Glide listener that restarts a failed search image load for a single view holder. onLoadFailed
 * posts retryLoad to the main thread while the item view is attached. retryLoad reattaches this
 * same listener and has no retry counter, so each further failure while attached posts another
 * load.
 */
package com.syrovio.fantasy.main.explore;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.syrovio.fantasy.main.bean.SearchBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class SearchImageListener implements RequestListener<Drawable> {
    public final ExploreSearchAdapter.ExploreViewHolder holder;
    public final SearchBean bean;

    public SearchImageListener(ExploreSearchAdapter adapter, ExploreSearchAdapter.ExploreViewHolder holder, SearchBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Retry on the main thread while the view is still attached
        if (holder.itemView.getParent() != null) {
            new Handler(Looper.getMainLooper()).post(() -> retryLoad(holder, bean));
        }
        // Returning false in both callbacks leaves setting the error or the result on the target
        // to Glide.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    private void retryLoad(ExploreSearchAdapter.ExploreViewHolder holder, SearchBean bean) {
        try {
            Glide.with(holder.itemView).load(bean.getSrc())
                    .listener(this)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(holder.binding.galleryImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
