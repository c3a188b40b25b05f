/*
 * Shows prompt strings as selectable cards, with at most one selected at a time. onBindViewHolder
 * styles each row from selectedPosition and sets a click handler. onItemClick asks the listener
 * whether the tapped row may be chosen, moves selectedPosition, and calls notifyItemChanged on the
 * old and new rows so they rebind with the new styling.
 */
package com.syrovio.fantasy.guide.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemGuidePromptBinding;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtils;

public class GuidePromptAdapter extends RecyclerView.Adapter<GuidePromptAdapter.GuidePromptHolder> {

    /**
     * Holds the adapter's own list, filled from the constructor argument through addAll.
     */
    public List<String> prompts = new ArrayList<>();

    /**
     * -1 means no selection, and in that case onItemClick skips refreshing a previous row.
     */
    public int selectedPosition = -1; // 当前选中项的位置

    public OnPromptSelectListener listener; // 监听器接口

    public GuidePromptAdapter(List<String> prompts, OnPromptSelectListener listener) {

        this.prompts.addAll(prompts);

        this.listener = listener;

    }

    // 监听器接口，用于回调
    public interface OnPromptSelectListener {

        /**
         * Returning false rejects the tap and leaves the current selection as it is.
         */
        boolean canSelect(int position);

    }

    @NonNull
    @Override
    public GuidePromptHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_prompt, parent, false);

        ItemGuidePromptBinding binding =ItemGuidePromptBinding.bind(view);

        return new GuidePromptHolder(binding);

    }

    @Override
    public void onBindViewHolder(@NonNull GuidePromptHolder holder, int position) {

        GuidePromptHolder.getBinding(holder).promptText.setText(prompts.get(position));

        // Both branches set every styled property, because a recycled holder otherwise keeps the
        // look of the row it last showed.
        if (position == selectedPosition) {

            GuidePromptHolder.getBinding(holder).getRoot().setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.main_purple_sr12));
            GuidePromptHolder.getBinding(holder).promptText.setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.s_light_purple_r12));
            GuidePromptHolder.getBinding(holder).promptText.setTextColor(ContextCompat.getColor(MainApp.getInstance().getApplicationContext(), R.color.three_gray));

        } else {

            GuidePromptHolder.getBinding(holder).getRoot().setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.s_light_purple_r12));
            GuidePromptHolder.getBinding(holder).promptText.setBackground(null);
            GuidePromptHolder.getBinding(holder).promptText.setTextColor(ContextCompat.getColor(MainApp.getInstance().getApplicationContext(), R.color.six_gray));

        }

        // The cast holds because inflating against the RecyclerView parent gives the root
        // RecyclerView.LayoutParams, and the margin is set again on each bind.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) GuidePromptHolder.getBinding(holder).getRoot().getLayoutParams();

        params.setMarginStart(DimensionUtils.dpToPx(16.0F));

        GuidePromptHolder.getBinding(holder).getRoot().setLayoutParams(params);

        // The handler reads the holder's adapter position at tap time, not the bound position, so
        // it stays correct if rows shift.
        GuidePromptHolder.getBinding(holder).getRoot().setOnClickListener(v -> onItemClick(holder, v));

    }

    private void onItemClick(GuidePromptHolder holder, View v) {

        if (holder.getBindingAdapterPosition() == selectedPosition) {

            return;

        }

        if (listener.canSelect(holder.getBindingAdapterPosition())) {

            // Example: with row 2 selected and row 5 tapped and allowed, selectedPosition becomes
            // 5 and rows 2 and 5 both rebind. On the first selection previousPosition is -1, so
            // only the new row is refreshed.
            int previousPosition = selectedPosition; // 保存之前的选中位置

            selectedPosition = holder.getBindingAdapterPosition();

            if (previousPosition != -1) {

                notifyItemChanged(previousPosition); // 通知之前的选中项更新

            }

            notifyItemChanged(selectedPosition); // 通知当前选中项更新

        }

    }

    @Override
    public int getItemCount() {

        return prompts.size();

    }

    public static class GuidePromptHolder extends RecyclerView.ViewHolder {

        public ItemGuidePromptBinding binding;

        public GuidePromptHolder(@NonNull ItemGuidePromptBinding binding) {

            super(binding.getRoot());

            this.binding=binding;

        }

        public static ItemGuidePromptBinding getBinding(GuidePromptHolder holder){

            return holder.binding;

        }

    }

}
