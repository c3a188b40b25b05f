/*
 * Shows search results in the same two-column, aspect-ratio-sized card layout, with a blur over
 * NSFW results until they are revealed. onBindViewHolder sizes the card, logs the image source,
 * defers the Glide load by 50 ms and shows or hides the blur from each bean's flag and
 * nsfwRevealed. revealNsfwItems sets nsfwRevealed and rebinds every position so the blur is
 * removed. SearchImageListener retries failed loads, and clicks pass the clicked SearchBean to
 * OnItemClickListener.
 */
package com.syrovio.fantasy.main.explore;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemExploreListBinding;
import com.syrovio.fantasy.main.bean.SearchBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DebugLog2;
import unnamed.DimensionUtils;
import unnamed.StringDecoder;

public class ExploreSearchAdapter extends RecyclerView.Adapter<ExploreSearchAdapter.ExploreViewHolder> {

    public interface OnItemClickListener {
        /**
         * Receives only the bean, looked up from the holder's position when the click happens.
         */
        void onItemClick(SearchBean item);
    }

    public static class ExploreViewHolder extends RecyclerView.ViewHolder {
        public ItemExploreListBinding binding;

        public ExploreViewHolder(@NonNull ItemExploreListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }


    public List<SearchBean> items = new ArrayList<>();
    public OnItemClickListener listener;
    /**
     * Once true, no result is blurred; it starts from the constructor argument, and only
     * revealNsfwItems changes it here, always to true.
     */
    public boolean nsfwRevealed = false;

    public ExploreSearchAdapter(List<SearchBean> items, OnItemClickListener listener, boolean nsfwRevealed) {
        this.items.addAll(items);
        this.listener = listener;
        this.nsfwRevealed = nsfwRevealed;
    }

    @Override
    public void onBindViewHolder(@NonNull ExploreViewHolder holder, int position) {
        SearchBean bean = items.get(position);
        int width = bean.getWidth();
        int height = bean.getHeight();
        // Zero sizes fall back to 512, so the division by width below never divides by zero.
        if (width == 0) width = 512;
        if (height == 0) height = 512;
        // Two columns; height follows the image's aspect ratio
        int itemWidth = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(16.0F)) / 2 ;
        ViewGroup.LayoutParams layoutParams = holder.binding.getRoot().getLayoutParams();
        layoutParams.width = itemWidth;
        // For example, a 516 px column and a 768 x 512 image give 516 * 512 / 768 = 344 px, with
        // integer division.
        layoutParams.height = itemWidth*height/width;
        holder.binding.getRoot().setLayoutParams(layoutParams);

        DebugLog2.logInfo(StringDecoder.decode("", "")  + bean.getSrc());
        holder.binding.getRoot().postDelayed(() -> loadImage(holder, bean),50);
        Drawable background = holder.binding.getRoot().getBackground();
        // The blur is hidden when results are revealed or the bean is not NSFW, which also clears
        // a blur left on a reused holder; the radius here is 10.
        if (bean.isNsfw() && !nsfwRevealed) {
            holder.binding.nsBlur.setVisibility(View.VISIBLE);
            holder.binding.nsBlur.setupWith(holder.binding.cardContainer, MainApp.getBlurAlgorithm())
                    .setFrameClearDrawable(background)
                    .setBlurRadius(10.f)
                    .setBlurEnabled(true);
        } else {
            holder.binding.nsBlur.setVisibility(View.GONE);
        }

        holder.binding.cardContainer.setOnClickListener(view -> onItemClick(holder, view));
    }

    private void loadImage(ExploreViewHolder holder, SearchBean bean) {
        try {
            // Loads the source string as is, with no crossfade, and shows the light purple
            // drawable until the image arrives.
            Glide.with(holder.itemView).load(bean.getSrc())
                    .format(DecodeFormat.PREFER_RGB_565)
                    .listener(new SearchImageListener(this, holder, bean))
                    .placeholder(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(),R.drawable.s_light_purple_r0))
                    .into(holder.binding.galleryImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onItemClick(ExploreViewHolder holder, View view) {
        if (listener != null) {
            listener.onItemClick(items.get(holder.getBindingAdapterPosition()));
        }
    }

    @NonNull
    @Override
    public ExploreViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_explore_list, viewGroup, false);
        return new ExploreViewHolder(ItemExploreListBinding.bind(view));
    }

    public void revealNsfwItems() {
        nsfwRevealed = true;
        // Rebinding every position reruns onBindViewHolder, which now takes the hide branch for
        // each item and also restarts each visible image load.
        notifyItemRangeChanged(0,getItemCount());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }




}
