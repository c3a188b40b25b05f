/*
 * Shows style thumbnails with titles as fixed-width cards, three per screen width, and tracks one
 * selected index. Clicks go through selectItem, which rebinds the old and new rows and then
 * reports only the new position to the listener. updateData swaps both lists wholesale and resets
 * the selection. imageUrls sets the item count, so titles must have at least as many entries, or
 * titles.get fails during binding.
 */
package com.syrovio.fantasy.guide.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.fantasy.base.MainApp;
import com.bumptech.glide.Glide;
import com.alnoren.creator.databinding.GuideStyleHolderBinding;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;
import unnamed.StringDecoder;

public class GuideStyleAdapter extends RecyclerView.Adapter<GuideStyleAdapter.GuideStyleHolder> {
    public List<String> imageUrls = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    /**
     * A value of -1 means no selection, which is also the state after updateData.
     */
    public int selectedPosition = -1;

    public interface OnStyleSelectedListener {
        void onStyleSelected(int position);
    }

    public OnStyleSelectedListener listener;


    public GuideStyleAdapter(@NonNull List<String> titleList, @NonNull List<String> imageList, OnStyleSelectedListener listener) {
        imageUrls.addAll(imageList);
        this.titles.addAll(titleList);
        this.listener = listener;
    }

    @NonNull
    @Override
    public GuideStyleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_style_holder, parent, false);
        return new GuideStyleHolder(GuideStyleHolderBinding.bind(view));
    }

    /**
     * The position is taken from the holder when the click happens, and clicking the current
     * selection does nothing. The old row is rebound only if one existed.
     */
    private void selectItem(GuideStyleHolder holder, View v) {
        if (holder.getBindingAdapterPosition() == selectedPosition) {
            return;
        }
        int oldPosition = selectedPosition;
        selectedPosition = holder.getBindingAdapterPosition();
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(selectedPosition);
        listener.onStyleSelected(selectedPosition);
    }

    /**
     * The removal is reported with the old size before the new items are added and announced as a
     * fresh insert. Without oldSize the removal range could not be computed after clear. Selection
     * is reset so a stale index does not highlight a row in the new data.
     */
    public void updateData(@NonNull List<String> titleList, @NonNull List<String> imageList) {
    int oldSize = imageUrls.size();
    imageUrls.clear();
    titles.clear();
    notifyItemRangeRemoved(0, oldSize);
    imageUrls.addAll(imageList);
    titles.addAll(titleList);
    selectedPosition = -1;
    notifyItemRangeInserted(0, imageUrls.size());
}

    @Override
    public void onBindViewHolder(@NonNull GuideStyleHolder holder, int position) {
        // Each URL is prefixed before loading. Glide shows the placeholder until the image arrives
        // and ties the request to this item view.
        Glide.with(holder.itemView).load(StringDecoder.decode("") + imageUrls.get(position)).placeholder(R.mipmap.new_ui_place_holder).into(GuideStyleHolder.getBinding(holder).modelImage);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Three cards share the screen width minus 80 dp. If dpToPx(80F) returned 210 on a 1080 px
        // screen, each row would be (1080 − 210) / 3 = 290 px wide.
        layoutParams.width = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(80F)) / 3;
        holder.itemView.setLayoutParams(layoutParams);
        ConstraintLayout.LayoutParams cardParams = (ConstraintLayout.LayoutParams) GuideStyleHolder.getBinding(holder).cardContainer.getLayoutParams();
        cardParams.width = layoutParams.width - DimensionUtils.dpToPx(4F);
        GuideStyleHolder.getBinding(holder).cardContainer.setLayoutParams(cardParams);

        // The highlight is set or cleared on every bind because recycled holders keep whatever
        // background they had before.
        if (position == selectedPosition) {
            GuideStyleHolder.getBinding(holder).selectBg.setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.new_ui_style_bg));
        } else {
            GuideStyleHolder.getBinding(holder).selectBg.setBackground(null);
        }
        GuideStyleHolder.getBinding(holder).modelName.setText(titles.get(position));
        GuideStyleHolder.getBinding(holder).modelName.setTypeface(MainApp.regularTypeface);
        RecyclerView.LayoutParams rootParams = (RecyclerView.LayoutParams) GuideStyleHolder.getBinding(holder).getRoot().getLayoutParams();
        // Unlike the model row, every card gets 16 dp on both sides, including the first and last.
        rootParams.setMarginEnd(DimensionUtils.dpToPx(16F));
        rootParams.setMarginStart(DimensionUtils.dpToPx(16F));
        GuideStyleHolder.getBinding(holder).getRoot().setLayoutParams(rootParams);
        GuideStyleHolder.getBinding(holder).cardContainer.setOnClickListener(v -> selectItem(holder, v));
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    public static class GuideStyleHolder extends RecyclerView.ViewHolder {
        public GuideStyleHolderBinding binding;

        public GuideStyleHolder(@NonNull GuideStyleHolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static GuideStyleHolderBinding getBinding(GuideStyleHolder holder) {
            return holder.binding;
        }
    }
}
