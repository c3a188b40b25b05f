/*
 * Glide listener that retries a failed prompt image load once for a single view holder.
 * onLoadFailed posts retryLoad to the main thread only if the view is attached, its context is an
 * Activity that is neither finishing nor destroyed, and no retry has happened yet. retryLoad
 * starts the same request again with this listener attached, so the retried flag stops a second
 * retry. Both callbacks return false, so Glide still applies its own handling to the target.
 */
package com.syrovio.fantasy.main.explore;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.syrovio.fantasy.main.bean.PromptStyle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.StringDecoder;

public class PromptImageListener implements RequestListener<Drawable> {
    public final ExplorePromptAdapter.ExploreViewHolder holder;
    public final PromptStyle.PromptItem item;
    /**
     * Per instance, so the limit is one retry per listener; ExplorePromptAdapter creates a new
     * listener for each load it starts.
     */
    private boolean retried;

    public PromptImageListener(ExplorePromptAdapter adapter, ExplorePromptAdapter.ExploreViewHolder holder, PromptStyle.PromptItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Retry once on the main thread, only while the view is attached to a live activity
        if (holder.itemView.getParent() != null) {
            Context context = holder.itemView.getContext();
            if (context != null && context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!retried && !activity.isFinishing() && !activity.isDestroyed()) {
                    retried = true;
                    new Handler(Looper.getMainLooper()).post(() -> retryLoad(holder, item));
                }
            }
        }
        // Returning false leaves Glide's own failure handling of the target in place.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    private void retryLoad(ExplorePromptAdapter.ExploreViewHolder holder, PromptStyle.PromptItem item) {
        try {
            Glide.with(holder.itemView).load(StringDecoder.decode("", "") + item.getUrl())
                    .transition(DrawableTransitionOptions.withCrossFade()).format(DecodeFormat.PREFER_RGB_565)
                    .listener(this)
                    .into(holder.binding.galleryImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
