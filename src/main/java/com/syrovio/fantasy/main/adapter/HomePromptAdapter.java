/*
 * Shows a list of prompt strings as selectable rows in a RecyclerView, with at most one row drawn
 * as selected. onCreateViewHolder inflates each row and wraps its binding in a holder.
 * onBindViewHolder sets the text, picks active or inactive styling by comparing the position with
 * selectedPosition, sets margins by position and installs a click listener. A click goes through
 * selectPosition, which updates selectedPosition, rebinds the old and new rows and reports the new
 * position to listener. items must be set before the list is bound, and listener before any row is
 * clicked.
 */
package com.syrovio.fantasy.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syrovio.fantasy.base.MainApp;
import com.syrovio.fantasy.databinding.ItemGuidePromptBinding;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.List;

import unnamed.DimensionUtils;

public class HomePromptAdapter extends RecyclerView.Adapter<HomePromptAdapter.GuidePromptHolder> {

    /**
     * This is the adapter position of the highlighted row. A value of -1 means none, in which case
     * selectPosition refreshes only the newly chosen row. As an int field it starts at 0 until it
     * is assigned.
     */
    public int selectedPosition;
    public OnPositionSelectedListener listener;
    public List<String> items;

    public interface OnPositionSelectedListener {
        void onPositionSelected(int position);
    }

    private void selectPosition(GuidePromptHolder guidePromptHolder, View v) {
        // The position is read at click time rather than captured during binding, so it stays
        // correct after items move.
        int bindingAdapterPosition = guidePromptHolder.getBindingAdapterPosition();
        int previousPosition = this.selectedPosition;
        // Tapping the row that is already selected does nothing, so the listener is not called
        // twice for the same position.
        if (bindingAdapterPosition == previousPosition) {
            return;
        }
        this.selectedPosition = guidePromptHolder.getBindingAdapterPosition();
        // Both rows are rebound: the old one to drop the active styling and the new one to gain
        // it.
        if (previousPosition != -1) {
            notifyItemChanged(previousPosition);
        }
        notifyItemChanged(this.selectedPosition);
        this.listener.onPositionSelected(this.selectedPosition);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NonNull GuidePromptHolder guidePromptHolder, final int position) {
        GuidePromptHolder.getBinding(guidePromptHolder).promptText.setText(this.items.get(position));
        if (position == this.selectedPosition) {
            // Backgrounds and text color are set in both branches so a recycled view never keeps
            // the look of the row it showed before.
            GuidePromptHolder.getBinding(guidePromptHolder).getRoot().setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.new_ui_guide_active_bg));
            GuidePromptHolder.getBinding(guidePromptHolder).promptText.setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.new_ui_guide_active_fg));
            GuidePromptHolder.getBinding(guidePromptHolder).promptText.setTextColor(ContextCompat.getColor(MainApp.getInstance().getApplicationContext(), R.color.three_gray));
        } else {
            GuidePromptHolder.getBinding(guidePromptHolder).getRoot().setBackground(ContextCompat.getDrawable(MainApp.getInstance().getApplicationContext(), R.drawable.new_ui_guide_inactive));
            GuidePromptHolder.getBinding(guidePromptHolder).promptText.setBackground(null);
            GuidePromptHolder.getBinding(guidePromptHolder).promptText.setTextColor(ContextCompat.getColor(MainApp.getInstance().getApplicationContext(), R.color.six_gray));
        }
        // Margins are rewritten on every bind, including the zero end margin, because recycled row
        // views keep the margins their previous position left.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) GuidePromptHolder.getBinding(guidePromptHolder).getRoot().getLayoutParams();
        // The last one (odd count) or two (even count) items also get an end margin
        if (getItemCount() % 2 == 0 && (position == getItemCount() - 1 || position == getItemCount() - 2)
                || getItemCount() % 2 != 0 && position == getItemCount() - 1) {
            // Example: with 5 items only position 4 gets the 16dp end margin; with 6 items
            // positions 4 and 5 both do. The start margin is 16dp in both branches, so only the
            // end margin varies.
            layoutParams.setMarginEnd(DimensionUtils.dpToPx(16.0F));
            layoutParams.setMarginStart(DimensionUtils.dpToPx(16.0F));
        } else {
            layoutParams.setMarginEnd(DimensionUtils.dpToPx(0.0F));
            layoutParams.setMarginStart(DimensionUtils.dpToPx(16.0F));
        }
        GuidePromptHolder.getBinding(guidePromptHolder).getRoot().setLayoutParams(layoutParams);
        // Each bind replaces the previous listener. The listener holds the holder rather than the
        // position, so selectPosition reads the current position when the row is clicked.
        GuidePromptHolder.getBinding(guidePromptHolder).getRoot().setOnClickListener(v -> selectPosition(guidePromptHolder, v));
    }

    @NonNull
    @Override
    public GuidePromptHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_guide_prompt, parent, false);
        return new GuidePromptHolder(ItemGuidePromptBinding.bind(view));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static class GuidePromptHolder extends RecyclerView.ViewHolder {
        public ItemGuidePromptBinding binding;

        public static ItemGuidePromptBinding getBinding(GuidePromptHolder holder) {
            return holder.binding;
        }

        public GuidePromptHolder(@NonNull ItemGuidePromptBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
