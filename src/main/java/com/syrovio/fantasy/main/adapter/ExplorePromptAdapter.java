/*
 * Feeds a two-column grid of prompt-style images. Each PromptItem from the copied list becomes a
 * tile whose height follows the item's aspect ratio. The tile gets a type badge chosen from the
 * item's recommend flag, credit cost and model, shows its prompt text under a blur, and gets an
 * extra blur layer when the item is flagged NSFW. onBindViewHolder sizes the tile and fills the
 * text and badge at once, then posts loadImage 50 ms later; loadImage fetches the image with Glide
 * and retries a failed load one time. Taps go through onItemClick, which passes the current
 * position and item to the PromptClickListener.
 */
package com.syrovio.fantasy.main.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemExploreListBinding;
import com.syrovio.fantasy.main.bean.PromptStyle;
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import unnamed.StringDecoder;

public class ExplorePromptAdapter extends RecyclerView.Adapter<ExplorePromptAdapter.ExploreViewHolder> {
    /**
     * Filled by copying the constructor's list, so later changes to the caller's list don't reach
     * the adapter; code that edits this public list needs a notify call for the grid to update.
     */
    public List<PromptStyle.PromptItem> items = new ArrayList<>();
    /**
     * May be null; onItemClick checks it before calling.
     */
    public PromptClickListener listener;

    public ExplorePromptAdapter(List<PromptStyle.PromptItem> items, PromptClickListener listener) {
        this.items.addAll(items);
        this.listener = listener;
    }

    /**
     * Loads the item's image into the tile and cross-fades it in, asking for RGB_565 decoding (2
     * bytes per pixel instead of 4) to cut bitmap memory.
     */
    private void loadImage(ExploreViewHolder holder, PromptStyle.PromptItem item) {
        // The load is skipped when the view is attached and its Activity is finishing or
        // destroyed, since Glide.with rejects a destroyed Activity; a detached view or a
        // non-Activity context still loads.
        if (holder.itemView.getParent() != null
                && holder.itemView.getContext() != null
                && holder.itemView.getContext() instanceof Activity) {
            Activity activity = (Activity) holder.itemView.getContext();
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        // The URL is the decoded prefix joined to item.getUrl(); retryLoad builds the same string.
        Glide.with(holder.itemView)
                .load(StringDecoder.decode("") + item.getUrl())
                .format(DecodeFormat.PREFER_RGB_565)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    // Held by this one listener instance, which retryLoad reuses through
                    // listener(this), so each loadImage call retries at most once.
                    private boolean retried;

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the drawable on the target itself.
                        return false;
                    }

                    // Retries the load once on the main thread while the host activity is still alive.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (holder.itemView.getParent() != null
                                && holder.itemView.getContext() != null
                                && holder.itemView.getContext() instanceof Activity) {
                            Activity activity = (Activity) holder.itemView.getContext();
                            if (!retried && !activity.isFinishing() && !activity.isDestroyed()) {
                                retried = true;
                                // Posted instead of called directly, so the new request starts on
                                // the main thread after this callback has returned.
                                new Handler(Looper.getMainLooper()).post(() -> retryLoad(holder, item));
                            }
                        }
                        // Returning false keeps Glide's default failure handling for the target.
                        return false;
                    }

                    // Rebuilds the request with the same options and this listener; any exception
                    // is printed and dropped so a failed retry doesn't reach the list.
                    private void retryLoad(ExploreViewHolder holder, PromptStyle.PromptItem item) {
                        try {
                            Glide.with(holder.itemView)
                                    .load(StringDecoder.decode("") + item.getUrl())
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .format(DecodeFormat.PREFER_RGB_565)
                                    .listener(this)
                                    .into(ExploreViewHolder.getBinding(holder).image);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .into(ExploreViewHolder.getBinding(holder).image);
    }

    @NonNull
    @Override
    public ExploreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_explore_list, parent, false);
        return new ExploreViewHolder(ItemExploreListBinding.bind(itemView));
    }

    /**
     * getBindingAdapterPosition gives NO_POSITION (-1) while the holder is unbound or its position
     * is pending, so the range check drops such taps instead of indexing out of bounds.
     */
    private void onItemClick(ExploreViewHolder holder, View view) {
        if (listener != null) {
            int position = holder.getBindingAdapterPosition();
            if (position >= 0 && position < items.size()) {
                listener.onItemClick(position, items.get(position));
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ExploreViewHolder holder, int position) {
        PromptStyle.PromptItem item = items.get(position);
        int width = item.getWidth();
        int height = item.getHeight();
        // A zero dimension falls back to 512, which also keeps the height division from dividing
        // by zero; with both missing the tile is square.
        if (width == 0) {
            width = 512;
        }
        if (height == 0) {
            height = 512;
        }
        ViewGroup.LayoutParams layoutParams = ExploreViewHolder.getBinding(holder).getRoot().getLayoutParams();
        // Half of the screen width minus 16 dp of gaps gives two columns. For example, a 1080 px
        // screen where 16 dp is 42 px gives (1080 - 42) / 2 = 519 px, and a 512 x 768 item then
        // gets 519 * 768 / 512 = 778 px tall, since integer division drops the .5.
        layoutParams.width = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(16.0F)) / 2;
        layoutParams.height = layoutParams.width * height / width;
        ExploreViewHolder.getBinding(holder).getRoot().setLayoutParams(layoutParams);
        // Reset to visible first because holders are recycled, and a recommended item bound
        // earlier may have left the badge GONE.
        ExploreViewHolder.getBinding(holder).typeIcon.setVisibility(View.VISIBLE);
        // Recommended items show no badge. Items costing more than 0 credits get a credits
        // variant, and the model string compared with the decoded value picks the anime or roam
        // image.
        if (item.isRecommend()) {
            ExploreViewHolder.getBinding(holder).typeIcon.setVisibility(View.GONE);
        } else if (item.getCostCredits() > 0) {
            if (item.getModel().equals(StringDecoder.decode(""))) {
                ExploreViewHolder.getBinding(holder).typeIcon.setImageResource(R.mipmap.explore_type_anime_credits);
            } else {
                ExploreViewHolder.getBinding(holder).typeIcon.setImageResource(R.mipmap.explore_type_roam_credits);
            }
        } else if (item.getModel().equals(StringDecoder.decode(""))) {
            ExploreViewHolder.getBinding(holder).typeIcon.setImageResource(R.mipmap.explore_type_anime);
        } else {
            ExploreViewHolder.getBinding(holder).typeIcon.setImageResource(R.mipmap.explore_type_roam);
        }
        ExploreViewHolder.getBinding(holder).promptText.setText(item.getPrompt());
        // The image request waits 50 ms on the root view's queue, after the new layout params are
        // applied.
        ExploreViewHolder.getBinding(holder).getRoot().postDelayed(() -> loadImage(holder, item), 50);
        Drawable background = ExploreViewHolder.getBinding(holder).getRoot().getBackground();
        // Blurs the container content behind the prompt at radius 10, clearing each frame with the
        // root's background and redrawing as that content changes.
        ExploreViewHolder.getBinding(holder).promptBlur
                .setupWith(ExploreViewHolder.getBinding(holder).container, new RenderScriptBlur(MainApp.getInstance().getApplicationContext()))
                .setFrameClearDrawable(background)
                .setBlurRadius(10.0F)
                .setBlurAutoUpdate(true);
        // NSFW items get a second, stronger blur (radius 18) over the container; other items hide
        // it so a recycled holder doesn't keep it.
        if (item.isNsfw()) {
            ExploreViewHolder.getBinding(holder).nsfwBlur.setVisibility(View.VISIBLE);
            ExploreViewHolder.getBinding(holder).nsfwBlur
                    .setupWith(ExploreViewHolder.getBinding(holder).container, new RenderScriptBlur(MainApp.getInstance().getApplicationContext()))
                    .setFrameClearDrawable(background)
                    .setBlurRadius(18.0F)
                    .setBlurAutoUpdate(true);
        } else {
            ExploreViewHolder.getBinding(holder).nsfwBlur.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind and reads the position at tap time, not the one it
        // was bound with.
        ExploreViewHolder.getBinding(holder).container.setOnClickListener(v -> {
            onItemClick(holder, v);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface PromptClickListener {
        void onItemClick(int position, PromptStyle.PromptItem item);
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
