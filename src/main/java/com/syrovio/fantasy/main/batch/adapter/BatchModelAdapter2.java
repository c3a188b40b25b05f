/*
 * A RecyclerView adapter for model-style cards that works like the character adapter, with the
 * card width computed from the screen width. Each bind sizes the item and its card, loads the
 * image, sets up the pro and NSFW blurs, toggles the selection highlight, names the card and
 * applies edge margins. selectedPosition starts at 0, so the first card is highlighted and
 * unblurred before any tap. Taps and setSelectedPosition both move it and notify the old and new
 * rows. setSelectedPosition ignores -1, so the selection can be moved but never cleared. There is
 * no lock overlay, and the ad icon is always hidden.
 */
package com.syrovio.fantasy.main.batch.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.client.bean.ExploreResponseBean;
import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemGuideStyleBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;

public class BatchModelAdapter2 extends RecyclerView.Adapter<BatchModelAdapter2.HomeStyleHolder> {
    public List<ExploreResponseBean.ExploreItems> items = new ArrayList<>();
    public String baseUrl;
    public ModelSelectListener listener;
    /**
     * Starts at 0 rather than -1, so the first item counts as selected from the first bind.
     */
    public int selectedPosition = 0;


    public BatchModelAdapter2(String baseUrl, List<ExploreResponseBean.ExploreItems> items, ModelSelectListener listener) {
        this.baseUrl = baseUrl;
        this.items.addAll(items);
        this.listener = listener;
    }

    /**
     * Repeat taps on the selected card still reach the listener; -1 positions and any exception,
     * including one from the listener, are dropped.
     */
    private void onItemClick(HomeStyleHolder holder, View view) {
        if (holder.getBindingAdapterPosition() < 0 || holder.getBindingAdapterPosition() >= items.size())
            return;
        try {
            if (holder.getBindingAdapterPosition() == (selectedPosition)) {
                listener.onItemSelected(selectedPosition, items.get(selectedPosition));
                return;
            }
            int lastPosition = selectedPosition;
            selectedPosition = holder.getBindingAdapterPosition();
            if (lastPosition != -1) {
                notifyItemChanged(lastPosition);
            }
            notifyItemChanged(selectedPosition);
            listener.onItemSelected(selectedPosition, items.get(selectedPosition));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HomeStyleHolder holder, int position) {
        if (position < 0 || position >= items.size())
            return;
        Glide.with(holder.itemView).load(baseUrl + items.get(position).getUrl()).format(DecodeFormat.PREFER_RGB_565).placeholder(R.mipmap.new_ui_place_holder).into(HomeStyleHolder.getBinding(holder).modelImage);
        // The root's params are cast to RecyclerView.LayoutParams but only their width and margins
        // are used below.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Add columns until each item is no wider than 150dp
        int columns = 3;
        // The first pass reserves 40dp of gaps, the same as (3 + 1) * 10. Worked at 1dp = 1px on a
        // 1080px screen: 3 columns give 341, then 253, 200, 165, and 7 columns give 140, which is
        // within 150, so the width is 140.
        int width = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(40) - DimensionUtils.dpToPx(16.0F)) / columns;
        // The loop ends because width shrinks as the column count grows.
        while (width > DimensionUtils.dpToPx(150.0F)) {
            columns++;
            width = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx((columns + 1) * 10) - DimensionUtils.dpToPx(16.0F)) / columns;
        }
        // The width is recomputed on every bind, though it depends only on the screen width.
        layoutParams.width = width;
        holder.itemView.setLayoutParams(layoutParams);
        // The card is 4dp narrower than its item; the cast assumes cardContainer sits in a
        // ConstraintLayout.
        ViewGroup.MarginLayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) HomeStyleHolder.getBinding(holder).cardContainer.getLayoutParams();
        layoutParams1.width = layoutParams.width - DimensionUtils.dpToPx(4.0F);
        HomeStyleHolder.getBinding(holder).cardContainer.setLayoutParams(layoutParams1);
        Drawable drawable = HomeStyleHolder.getBinding(holder).getRoot().getBackground();
        // The pro overlay blurs at radius 8 and the NSFW overlay at 12; both sample cardContainer
        // without auto-update.
        HomeStyleHolder.getBinding(holder).proBlur.setupWith(HomeStyleHolder.getBinding(holder).cardContainer, MainApp.getBlurAlgorithm())
                .setFrameClearDrawable(drawable)
                .setBlurRadius(8f)
                .setBlurAutoUpdate(false);
        HomeStyleHolder.getBinding(holder).nsBlur.setupWith(HomeStyleHolder.getBinding(holder).cardContainer, MainApp.getBlurAlgorithm())
                .setFrameClearDrawable(drawable)
                .setBlurRadius(12f)
                .setBlurAutoUpdate(false);
        // As in the character adapter, the selected card shows without its NSFW blur.
        if (!items.get(position).isNsfw() || position == selectedPosition) {
            HomeStyleHolder.getBinding(holder).nsBlur.setVisibility(View.GONE);
        } else {
            HomeStyleHolder.getBinding(holder).nsBlur.setVisibility(View.VISIBLE);
        }
        // INVISIBLE rather than GONE keeps the ad icon's space in the layout.
        HomeStyleHolder.getBinding(holder).icRecAd.setVisibility(View.INVISIBLE);
        if (position == selectedPosition) {
            HomeStyleHolder.getBinding(holder).selectBg.setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.main_purple_r14));
        } else {
            HomeStyleHolder.getBinding(holder).selectBg.setBackground(null);
        }
        HomeStyleHolder.getBinding(holder).modelName.setText(items.get(position).getModelName());
        // holder.itemView is the binding root, so these are the same params that already hold the
        // width; the first and last items get the 16dp outer margins.
        RecyclerView.LayoutParams layoutParams2 = (RecyclerView.LayoutParams) HomeStyleHolder.getBinding(holder).getRoot().getLayoutParams();
        if (position == getItemCount() - 1) {
            layoutParams2.setMarginEnd(DimensionUtils.dpToPx(16.0F));
            layoutParams2.setMarginStart(DimensionUtils.dpToPx(10.0F));
        } else if (position == 0) {
            layoutParams2.setMarginEnd(DimensionUtils.dpToPx(0.0F));
            layoutParams2.setMarginStart(DimensionUtils.dpToPx(16.0F));
        } else {
            layoutParams2.setMarginEnd(DimensionUtils.dpToPx(0.0F));
            layoutParams2.setMarginStart(DimensionUtils.dpToPx(10.0F));
        }
        HomeStyleHolder.getBinding(holder).getRoot().setLayoutParams(layoutParams2);
        HomeStyleHolder.getBinding(holder).cardContainer.setOnClickListener(v -> onItemClick(holder, v));
    }

    @NonNull
    @Override
    public HomeStyleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_style, parent, false);
        return new HomeStyleHolder(ItemGuideStyleBinding.bind(view));
    }

    /**
     * Unlike the character adapter, -1 is rejected here, so the selection cannot be cleared;
     * larger indexes are not range-checked.
     */
    public void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition == selectedPosition || selectedPosition == -1) return;
        int lastPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        if (lastPosition != -1) {
            notifyItemChanged(lastPosition);
        }
        if (selectedPosition != -1) {
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class HomeStyleHolder extends RecyclerView.ViewHolder {
        public ItemGuideStyleBinding binding;


        public HomeStyleHolder(@NonNull ItemGuideStyleBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemGuideStyleBinding getBinding(HomeStyleHolder holder) {
            return holder.binding;
        }
    }

    public interface ModelSelectListener {
        void onItemSelected(int position, ExploreResponseBean.ExploreItems item);
    }
}
