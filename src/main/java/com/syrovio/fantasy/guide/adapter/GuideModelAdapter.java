/*
 * Shows a horizontal row of model names as cards, each half the screen width minus fixed insets,
 * and keeps at most one of them selected. The selected index lives in selectedPosition. A click
 * calls selectItem, which updates that index and asks RecyclerView to rebind the old and new rows.
 * onBindViewHolder then restyles each row by comparing its position with selectedPosition. The
 * listener hears about a selection only after both rows are queued for rebinding.
 */
package com.syrovio.fantasy.guide.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.syrovio.fantasy.base.MainApp;
import com.alnoren.creator.databinding.GuideModelHolderBinding;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;
import unnamed.StringDecoder;

public class GuideModelAdapter extends RecyclerView.Adapter<GuideModelAdapter.GuideModelHolder> {

    /**
     * Holds the adapter's own copy of the names, filled by the constructor, so later changes to
     * the caller's list do not change what is shown.
     */
    public List<String> items = new ArrayList<>();
    /**
     * A value of -1 means nothing is selected yet, and selectItem skips the notify for the
     * previous row in that case.
     */
    public int selectedPosition = -1;

    public interface OnModelSelectedListener {
        void onModelSelected(int position, String modelName);
    }

    public OnModelSelectedListener listener;

    public GuideModelAdapter(@NonNull List<String> list, OnModelSelectedListener listener) {
        items.addAll(list);
        this.listener = listener;
    }

    @NonNull
    @Override
    public GuideModelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.guide_model_holder, parent, false);
        return new GuideModelHolder(GuideModelHolderBinding.bind(view));
    }

    /**
     * The position is read from the holder at click time rather than captured at bind time, so it
     * is still correct after rows shift. Clicking the already selected row returns early, so the
     * listener is not called again.
     */
    private void selectItem(GuideModelHolder holder, View v) {
        if (holder.getBindingAdapterPosition() == selectedPosition) {
            return;
        }
        int oldPosition = selectedPosition;
        selectedPosition = holder.getBindingAdapterPosition();
        // Rebinding the previously selected row clears its highlight, because onBindViewHolder no
        // longer sees it as selected.
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(selectedPosition);
        listener.onModelSelected(selectedPosition, items.get(selectedPosition));
    }

    @Override
    public void onBindViewHolder(@NonNull GuideModelHolder holder, int position) {
        // Both branches set every styled property because holders are recycled, so a row that was
        // once highlighted must be explicitly reset.
        if (position == selectedPosition) {
            GuideModelHolder.getBinding(holder).selectBg.setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.new_ui_model_bg));
            GuideModelHolder.getBinding(holder).selectFg.setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.new_ui_model_fg));
            GuideModelHolder.getBinding(holder).modelName.setTextColor(Color.BLACK);
        } else {
            GuideModelHolder.getBinding(holder).selectBg.setBackground(null);
            GuideModelHolder.getBinding(holder).selectFg.setBackgroundColor(Color.parseColor(StringDecoder.decode("")));
            GuideModelHolder.getBinding(holder).modelName.setTextColor(Color.parseColor(StringDecoder.decode("")));
        }
        GuideModelHolder.getBinding(holder).modelName.setText(items.get(position));
        GuideModelHolder.getBinding(holder).modelName.setTypeface(MainApp.regularTypeface);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) GuideModelHolder.getBinding(holder).getRoot().getLayoutParams();
        // Every card gets a 16 dp start margin, and only the last one also gets a 16 dp end
        // margin. For example, with three items the gaps run 16 dp before each card and 16 dp
        // after the third.
        if (position == getItemCount() - 1) {
            layoutParams.setMarginEnd(DimensionUtils.dpToPx(16F));
            layoutParams.setMarginStart(DimensionUtils.dpToPx(16F));
        } else {
            layoutParams.setMarginStart(DimensionUtils.dpToPx(16F));
            layoutParams.setMarginEnd(0);
        }
        // Two cards share the screen width minus the fixed margin total. If dpToPx(68F) returned
        // 180 on a 1080 px wide screen, each card would be (1080 − 180) / 2 = 450 px.
        layoutParams.width = (ScreenUtils.getScreenWidth() - DimensionUtils.dpToPx(68F)) / 2;
        GuideModelHolder.getBinding(holder).getRoot().setLayoutParams(layoutParams);

        ConstraintLayout.LayoutParams cardParams = (ConstraintLayout.LayoutParams) GuideModelHolder.getBinding(holder).cardContainer.getLayoutParams();
        // The inner card is 4 dp narrower than its row so the selection foreground around it stays
        // visible.
        cardParams.width = layoutParams.width - DimensionUtils.dpToPx(4F);
        GuideModelHolder.getBinding(holder).cardContainer.setLayoutParams(cardParams);

        // The listener is replaced on every bind and captures the holder, not the position, which
        // lets selectItem resolve the current index itself.
        GuideModelHolder.getBinding(holder).cardContainer.setOnClickListener(v -> selectItem(holder, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class GuideModelHolder extends RecyclerView.ViewHolder {
        public GuideModelHolderBinding binding;

        public GuideModelHolder(@NonNull GuideModelHolderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static GuideModelHolderBinding getBinding(GuideModelHolder holder) {
            return holder.binding;
        }
    }
}
