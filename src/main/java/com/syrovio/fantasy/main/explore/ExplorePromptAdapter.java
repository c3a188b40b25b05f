/*
 * Shows prompt items as a two-column grid of image cards whose height follows each image's aspect
 * ratio. onCreateViewHolder inflates item_explore_list, and onBindViewHolder sizes the card, picks
 * a model badge, defers the image load by 50 ms and blurs items flagged NSFW. loadImage starts a
 * Glide request whose PromptImageListener may retry a failed load once. Clicks go through
 * onItemClick, which checks the holder's current position against the adapter's own copy of the
 * list before calling OnItemClickListener.
 */
package com.syrovio.fantasy.main.explore;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemExploreListBinding;
import com.syrovio.fantasy.main.bean.PromptStyle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import unnamed.StringDecoder;

public class ExplorePromptAdapter extends RecyclerView.Adapter<ExplorePromptAdapter.ExploreViewHolder> {

    /**
     * Receives the position the holder has when it is clicked, and the item at that position,
     * rather than the position it was bound with.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, PromptStyle.PromptItem item);
    }

    public static class ExploreViewHolder extends RecyclerView.ViewHolder {
        public ItemExploreListBinding binding;

        public ExploreViewHolder(@NonNull ItemExploreListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }


    /**
     * Public and mutable, so code that changes it must also call RecyclerView's notify methods or
     * the displayed grid goes stale.
     */
    public List<PromptStyle.PromptItem> items = new ArrayList<>();
    public OnItemClickListener listener;

    public ExplorePromptAdapter(List<PromptStyle.PromptItem> items, OnItemClickListener listener) {
        // Copies the element references into this adapter's own list, so later changes to the
        // caller's list are not seen; a null argument throws here.
        this.items.addAll(items);
        this.listener = listener;
    }



    @Override
    public void onBindViewHolder(@NonNull ExploreViewHolder holder, int position) {
        PromptStyle.PromptItem item = items.get(position);
        int width = item.getWidth();
        int height = item.getHeight();
        // Zero sizes fall back to 512, so the division by width below never divides by zero; if
        // both are zero the card is square.
        if (width == 0) width = 512;
        if (height == 0) height = 512;

        // Two columns; height follows the image's aspect ratio
        int itemWidth = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(16.0F)) / 2;
        ViewGroup.LayoutParams layoutParams = holder.binding.getRoot().getLayoutParams();
        layoutParams.width = itemWidth;
        // Integer arithmetic: with a 1080 px screen and dpToPx(16) returning 48, itemWidth is
        // (1080 - 48) / 2 = 516, and a 512 x 768 image gives 516 * 768 / 512 = 774 px.
        layoutParams.height = itemWidth * height / width;
        holder.binding.getRoot().setLayoutParams(layoutParams);

        // Recommended items show no badge; the others get a badge chosen by model, with the
        // credits variant when the item costs credits.
        if (item.isRecommend()) {
            holder.binding.exploreIcon.setVisibility(View.GONE);
        } else {
            holder.binding.exploreIcon.setVisibility(View.VISIBLE);
            if (item.getCostCredits() > 0) {
                // getModel() must not be null because equals is called on it; a model matching
                // none of the compared strings gets the default anime badge.
                if(item.getModel().equals(StringDecoder.decode("", ""))){
                    holder.binding.exploreIcon.setImageResource(R.mipmap.explore_type_roam_credits);
                } else if(item.getModel().equals(StringDecoder.decode("", ""))){
                    holder.binding.exploreIcon.setImageResource(R.mipmap.explore_type_anime2_credits);
                } else if(item.getModel().equals(StringDecoder.decode("", ""))){
                    holder.binding.exploreIcon.setImageResource(R.mipmap.explore_type_anything_credits);
                }else{
                    holder.binding.exploreIcon.setImageResource(R.mipmap.explore_type_anime_credits);
                }
            } else {
                if(item.getModel().equals(StringDecoder.decode("", ""))){
                    holder.binding.exploreIcon.setImageResource(R.mipmap.explore_type_roam);
                } else if(item.getModel().equals(StringDecoder.decode("", ""))){
                    holder.binding.exploreIcon.setImageResource(R.mipmap.explore_type_anime2);
                } else if(item.getModel().equals(StringDecoder.decode("", ""))){
                    holder.binding.exploreIcon.setImageResource(R.mipmap.explore_type_anything);
                }else{
                    holder.binding.exploreIcon.setImageResource(R.mipmap.explore_type_anime);
                }
            }
        }
        // The load runs 50 ms later on the root view's queue and uses the item captured at bind
        // time.
        holder.binding.getRoot().postDelayed(() -> loadImage(holder, item), 50);
        Drawable background = holder.binding.getRoot().getBackground();
        // NSFW items get nsBlur set up over cardContainer with radius 18 and the app-wide blur
        // algorithm; other items hide it, which also clears a blur left on a reused holder.
        if (item.isNsfw()) {
            holder.binding.nsBlur.setVisibility(View.VISIBLE);
            holder.binding.nsBlur.setupWith(holder.binding.cardContainer, MainApp.getBlurAlgorithm())
                    .setFrameClearDrawable(background)
                    .setBlurRadius(18.f)
                    .setBlurEnabled(true);
        } else {
            holder.binding.nsBlur.setVisibility(View.GONE);
        }

        holder.binding.cardContainer.setOnClickListener(view -> onItemClick(holder, view));
    }

    private void loadImage(ExploreViewHolder holder, PromptStyle.PromptItem item) {
        // Skip loading when the hosting activity is going away
        Context context = holder.itemView.getContext();
        if (holder.itemView.getParent() != null && context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
        }
        try {
            // A fresh PromptImageListener per call gives each load its own single retry; RGB_565
            // uses 2 bytes per pixel instead of 4 for ARGB_8888.
            Glide.with(holder.itemView)
                    .load(StringDecoder.decode("", "") + item.getUrl())
                    .format(DecodeFormat.PREFER_RGB_565)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .listener(new PromptImageListener(this, holder, item))
                    .into(holder.binding.galleryImage);
        } catch (Exception e) {
            // An exception while starting the request is printed and not rethrown, leaving the
            // image view as it was.
            e.printStackTrace();
        }
    }

    private void onItemClick(ExploreViewHolder holder, View view) {
        if (listener != null) {
            // getBindingAdapterPosition returns -1 when the holder has no current position; the
            // range check drops such clicks and any position past the end of the list.
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition >= 0 && adapterPosition < items.size()) {
                listener.onItemClick(adapterPosition, items.get(adapterPosition));
            }
        }
    }

    @NonNull
    @Override
    public ExploreViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_explore_list, viewGroup, false);
        return new ExploreViewHolder(ItemExploreListBinding.bind(view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
