/*
 * Adapter for the two-column explore grid. It keeps its own list of items and sizes each cell from
 * the item's aspect ratio. The thumbnail is loaded with Glide after a 50 ms delay. NSFW items get
 * a blur overlay. Clicks report the holder's current position along with that item.
 */
package com.syrovio.fantasy.main.explore;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemExploreListBinding;
import com.syrovio.fantasy.tool.control.ControlFlags;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;

public class ExploreItemAdapter extends RecyclerView.Adapter<ExploreItemAdapter.ExploreViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position, ExploreResponseBean.ExploreItems itemData);
    }

    /**
     * Owned list; the constructor and replaceItems copy entries into it, so later changes to a
     * caller's list do not reach the adapter.
     */
    public final List<ExploreResponseBean.ExploreItems> items = new ArrayList<>();
    public final String baseUrl;
    public final OnItemClickListener listener;

    /**
     * newItems must be non-null, since addAll is called on it.
     */
    public ExploreItemAdapter(List<ExploreResponseBean.ExploreItems> newItems, String url, OnItemClickListener listener) {
        this.items.addAll(newItems);
        this.baseUrl = url;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ExploreViewHolder holder, int position) {
        ExploreResponseBean.ExploreItems itemData = items.get(position);
        int currentWidth = itemData.getWidth();
        int currentHeight = itemData.getHeight();
        // A zero dimension falls back to 512, which keeps the division below defined; if both are
        // zero the cell is square.
        if (currentWidth == 0) {
            currentWidth = 512;
        }
        if (currentHeight == 0) {
            currentHeight = 512;
        }

        int screenWidth = ScreenUtils.getScreenWidth();
        int dp16 = DimensionUtils.dpToPx(16.0F);
        // Example: a 1080 px screen with 16dp = 48 px gives (1080-48)/2 = 516 px columns. A
        // 512x768 item then gets 516*768/512 = 774 px. Multiplying before dividing keeps integer
        // precision.
        int colWidth = (screenWidth - dp16) / 2;
        int colHeight = colWidth * currentHeight / currentWidth;

        ViewGroup.LayoutParams layoutParams = holder.binding.getRoot().getLayoutParams();
        layoutParams.width = colWidth;
        layoutParams.height = colHeight;
        holder.binding.getRoot().setLayoutParams(layoutParams);

        // Holders are recycled, so the icon and the previous bitmap are cleared to stop an old
        // image showing until the new load finishes.
        holder.binding.exploreIcon.setVisibility(View.GONE);
        holder.binding.galleryImage.setImageBitmap(null);

        String loadedUrl;
        boolean nsUrlEmpty = TextUtils.isEmpty(itemData.getUrlNs());
        // The NS URL is used only when ControlFlags allows it and the item has one; otherwise the
        // plain URL is used.
        if (!ControlFlags.isNsfwAllowed() || nsUrlEmpty) {
            loadedUrl = itemData.getUrl();
        } else {
            loadedUrl = itemData.getUrlNs();
        }

        // After the 50 ms delay, the load is skipped only when the view's context is an Activity
        // that is finishing or destroyed, so Glide is not asked to load into a dead Activity.
        holder.binding.getRoot().postDelayed(() -> {
            if (holder.itemView.getParent() == null || holder.itemView.getContext() == null || !(holder.itemView.getContext() instanceof Activity) || (!((Activity) holder.itemView.getContext()).isFinishing() && !((Activity) holder.itemView.getContext()).isDestroyed())) {
                try {
                    // RGB_565 uses half the memory per pixel of ARGB_8888, at the cost of alpha
                    // and some color depth.
                    Glide.with(holder.itemView).load(baseUrl + loadedUrl).format(DecodeFormat.PREFER_RGB_565).listener(new ThumbnailRequestListener(this)).into(holder.binding.galleryImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50);

        Drawable background = holder.binding.getRoot().getBackground();
        // Visibility is set on both branches so a recycled holder does not keep a blur from an
        // earlier NSFW item.
        if (itemData.isNsfw()) {
            holder.binding.nsBlur.setVisibility(View.VISIBLE);
            holder.binding.nsBlur.setupWith(holder.binding.cardContainer, MainApp.getBlurAlgorithm()).setFrameClearDrawable(background).setBlurRadius(20f).setBlurAutoUpdate(true);
        } else {
            holder.binding.nsBlur.setVisibility(View.GONE);
        }

        holder.binding.cardContainer.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time because the bound position can be out of date
                // after list changes; the range check rejects NO_POSITION (-1) and any index past
                // the list.
                int elementPosition = holder.getBindingAdapterPosition();
                if (elementPosition >= 0 && elementPosition < items.size()) {
                    listener.onItemClick(elementPosition, items.get(elementPosition));
                }
            }
        });
    }

    @NonNull
    @Override
    public ExploreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_explore_list, parent, false);
        ItemExploreListBinding binding = ItemExploreListBinding.bind(view);
        return new ExploreViewHolder(binding);
    }

    /**
     * Copies the new entries in and rebinds rows 0 up to the new item count.
     */
    public void replaceItems(List<ExploreResponseBean.ExploreItems> newList) {
        items.clear();
        items.addAll(newList);
        notifyItemRangeChanged(0, getItemCount());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ExploreViewHolder extends RecyclerView.ViewHolder {
        public ItemExploreListBinding binding;

        public ExploreViewHolder(@NonNull ItemExploreListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
