/*
 * Feeds a RecyclerView with control models and tracks one selected row, exposing either the first
 * three models or all of them. Binding loads each icon with Glide from a fixed prefix plus the
 * model's icon path, and shows the highlight background and name only on the selected row. A tap
 * moves the selection, rebinds the old and new rows, then reports the new index and model to the
 * listener.
 */
package com.syrovio.fantasy.control.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrovio.fantasy.databinding.ItemControlModelBinding;
import com.syrovio.fantasy.main.bean.PromptStyle;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.List;

import unnamed.StringDecoder;

public class ControlModelAdapter extends RecyclerView.Adapter<ControlModelAdapter.ControlModelHolder> {

    /**
     * Held by reference, not copied, and its size bounds getItemCount.
     */
    public List<PromptStyle.ControlModels> models;
    public OnModelSelectedListener listener;
    /**
     * Index into models of the highlighted row, seeded from selectedDefault and moved by taps.
     */
    public int selectedPosition = 0;

    /**
     * When false, only the first three models are exposed to the RecyclerView.
     */
    public boolean showAll;
    public ControlModelAdapter(int selectedDefault, List<PromptStyle.ControlModels> models, boolean showAll, OnModelSelectedListener listener) {
        this.selectedPosition = selectedDefault;
        this.models = models;
        this.listener = listener;
        this.showAll = showAll;
    }


    /**
     * A tap on the row that is already selected returns early, so the listener fires only on a
     * change. Otherwise both rows are rebound so the highlight moves; for example, going from 0 to
     * 2 rebinds rows 0 and 2.
     */
    private void onItemClick(ControlModelHolder controlHolder, View view) {
        int newSelected = controlHolder.getBindingAdapterPosition();
        int previous = selectedPosition;
        if (previous == newSelected) return;
        selectedPosition = newSelected;
        notifyItemRangeChanged(previous, 1);
        notifyItemRangeChanged(selectedPosition, 1);
        if (this.listener != null) this.listener.onModelSelected(newSelected, models.get(newSelected));
    }

    @Override
    public void onBindViewHolder(@NonNull ControlModelHolder holder, int position) {
        // The image URL is a fixed prefix joined to the model's icon path.
        Glide.with(holder.itemView).load(StringDecoder.decode("", "") + models.get(position).getIcon()).into(ControlModelHolder.getBinding(holder).controlModelImage);
        ControlModelHolder.getBinding(holder).modelName.setText(models.get(position).getName());
        // The else branch must reset both views, because a recycled holder may still show the
        // state of the row it last held.
        if (position == selectedPosition) {
            ControlModelHolder.getBinding(holder).activeBg.setVisibility(View.VISIBLE);
            ControlModelHolder.getBinding(holder).modelName.setVisibility(View.VISIBLE);
        } else {
            ControlModelHolder.getBinding(holder).activeBg.setVisibility(View.GONE);
            ControlModelHolder.getBinding(holder).modelName.setVisibility(View.GONE);
        }
        // The lambda reads the holder's adapter position when tapped, not the position it was
        // bound at, so it follows items that have shifted.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, view));
    }

    @NonNull
    @Override
    public ControlModelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_control_model, parent, false);
        return new ControlModelHolder(ItemControlModelBinding.bind(view));
    }

    /**
     * Marks every model's row as changed. getItemCount reads showAll, so five models go from 3
     * visible rows to 5.
     */
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        notifyItemRangeChanged(0, models.size());
    }

    @Override
    public int getItemCount() {
        // With showAll false and two models, min(3, 2) gives 2, so short lists are not padded.
        return showAll ? models.size() : Math.min(3, models.size());
    }

    public static class ControlModelHolder extends RecyclerView.ViewHolder {
        public final ItemControlModelBinding binding;

        public ControlModelHolder(@NonNull ItemControlModelBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public static ItemControlModelBinding getBinding(ControlModelHolder holder) {
            return holder.binding;
        }
    }

    public interface OnModelSelectedListener {
        void onModelSelected(int position, PromptStyle.ControlModels model);
    }

}
