/*
 * Feeds the search-results grid with SearchBean items in the same way. Each tile is sized from the
 * item's aspect ratio, shows the prompt under a blur, and gets its image from Glide 50 ms after
 * binding. The hideNsfw flag, set in the constructor or by hideNsfwItems, decides whether NSFW
 * items get the blur overlay, and hideNsfwItems rebinds every row so the change shows. Unlike the
 * prompt grid, tiles have no type badge and show a placeholder while loading, and taps pass only
 * the item to the SearchClickListener.
 */
package com.syrovio.fantasy.main.adapter;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemExploreListBinding;
import com.syrovio.fantasy.main.bean.SearchBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import eightbitlab.com.blurview.RenderScriptBlur;
import unnamed.DimensionUtils;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.DebugLog;
import unnamed.StringDecoder;

public class ExploreSearchAdapter extends RecyclerView.Adapter<ExploreSearchAdapter.ExploreViewHolder> {
    public List<SearchBean> items = new ArrayList<>();
    public SearchClickListener listener;
    /**
     * When true, the nsfwBlur layer stays hidden even for items flagged NSFW; it is read on every
     * bind.
     */
    public boolean hideNsfw = false;

    public ExploreSearchAdapter(List<SearchBean> items, SearchClickListener listener, boolean isHideNsfw) {
        this.items.addAll(items);
        this.listener = listener;
        this.hideNsfw = isHideNsfw;
    }

    /**
     * Loads item.getSrc() as it is, with RGB_565 decoding and a placeholder drawable shown until
     * the image arrives.
     */
    private void loadImage(ExploreViewHolder holder, SearchBean item) {
        Glide.with(holder.itemView)
                .load(item.getSrc())
                .format(DecodeFormat.PREFER_RGB_565)
                .listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }

                    // Retries the load on the main thread while the item view is still attached.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Detached views get no retry; attached ones get a fresh request posted to
                        // the main thread, which reuses this same listener.
                        if (holder.itemView.getParent() == null) return false;
                        new Handler(Looper.getMainLooper()).post(() -> retryLoad(holder, item));
                        return false;
                    }

                    // Rebuilds the request without the placeholder; any exception is printed and
                    // dropped.
                    private void retryLoad(ExploreViewHolder holder, SearchBean item) {
                        try {
                            Glide.with(holder.itemView)
                                    .load(item.getSrc())
                                    .listener(this)
                                    .format(DecodeFormat.PREFER_RGB_565)
                                    .into(ExploreViewHolder.getBinding(holder).image);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .placeholder(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.new_ui_explore_bg))
                .into(ExploreViewHolder.getBinding(holder).image);
    }

    @NonNull
    @Override
    public ExploreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_explore_list, parent, false);
        return new ExploreViewHolder(ItemExploreListBinding.bind(itemView));
    }

    private void onItemClick(ExploreViewHolder holder, View view) {
        if (listener != null) {
            // Reads the holder's position at tap time and hands only the item to the listener.
            listener.onItemClick(items.get(holder.getBindingAdapterPosition()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ExploreViewHolder holder, int position) {
        SearchBean item = items.get(position);
        int width = item.getWidth();
        int height = item.getHeight();
        // Zero dimensions fall back to 512, so the height calculation below never divides by zero.
        if (width == 0) {
            width = 512;
        }
        if (height == 0) {
            height = 512;
        }
        ViewGroup.LayoutParams layoutParams = ExploreViewHolder.getBinding(holder).getRoot().getLayoutParams();
        // Uses the same two-column width as the prompt grid. For example, a 1000 px screen where
        // 16 dp is 40 px gives 480 px, and a 768 x 512 item then gets 480 * 512 / 768 = 320 px
        // tall.
        layoutParams.width = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(16.0F)) / 2;
        layoutParams.height = layoutParams.width * height / width;
        ExploreViewHolder.getBinding(holder).getRoot().setLayoutParams(layoutParams);
        String src = StringDecoder.decode("") + item.getSrc();
        DebugLog.log(src);
        ExploreViewHolder.getBinding(holder).promptText.setText(item.getPrompt());
        // The image request waits 50 ms on the root view's queue, after the new size is applied.
        ExploreViewHolder.getBinding(holder).getRoot().postDelayed(() -> loadImage(holder, item), 50);
        Drawable background = ExploreViewHolder.getBinding(holder).getRoot().getBackground();
        // Blurs the container behind the prompt text at radius 10 and redraws as the content
        // changes.
        ExploreViewHolder.getBinding(holder).promptBlur
                .setupWith(ExploreViewHolder.getBinding(holder).container, new RenderScriptBlur(MainApp.getInstance().getApplicationContext()))
                .setFrameClearDrawable(background)
                .setBlurRadius(10.0F)
                .setBlurAutoUpdate(true);
        // The overlay shows only for NSFW items while hideNsfw is false; otherwise it is set GONE
        // so recycled holders don't keep it.
        if (item.isNsfw() && !hideNsfw) {
            ExploreViewHolder.getBinding(holder).nsfwBlur.setVisibility(View.VISIBLE);
            ExploreViewHolder.getBinding(holder).nsfwBlur
                    .setupWith(ExploreViewHolder.getBinding(holder).container, new RenderScriptBlur(MainApp.getInstance().getApplicationContext()))
                    .setFrameClearDrawable(background)
                    .setBlurRadius(10.0F)
                    .setBlurAutoUpdate(true);
        } else {
            ExploreViewHolder.getBinding(holder).nsfwBlur.setVisibility(View.GONE);
        }
        // The click listener is set again on each bind for the recycled holder.
        ExploreViewHolder.getBinding(holder).container.setOnClickListener(v -> {
            onItemClick(holder, v);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Sets the flag and marks every current row as changed, so each bound row is rebound and its
     * NSFW overlay goes away.
     */
    public void hideNsfwItems() {
        hideNsfw = true;
        notifyItemRangeChanged(0, getItemCount());
    }

    public interface SearchClickListener {
        void onItemClick(SearchBean item);
    }

    public static class ExploreViewHolder extends RecyclerView.ViewHolder {
        public ItemExploreListBinding binding;

        public ExploreViewHolder(@NonNull ItemExploreListBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;
        }

        public static ItemExploreListBinding getBinding(ExploreViewHolder holder) {
            return holder.binding;
        }
    }
}
