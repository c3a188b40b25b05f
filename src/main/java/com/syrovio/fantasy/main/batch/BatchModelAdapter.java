/*
 * Lists BatchModelBean entries in a RecyclerView, each row showing the model name and a pro icon
 * when the model is pro. Row clicks go through the adapter to an optional listener, which gets the
 * model at the row's current position. Callers assign items and the listener through public
 * fields.
 */
package com.syrovio.fantasy.main.batch;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoren.creator.databinding.ItemModelSelectBinding;
import com.syrovio.fantasy.main.bean.BatchModelBean;
import com.alnoren.creator.nftartmaker.crypto.R;

import java.util.List;

public class BatchModelAdapter extends RecyclerView.Adapter<BatchModelAdapter.BatchModelHolder> {
    public List<BatchModelBean> items;
    public OnModelClickListener itemClickListener;

    /**
     * Reads the holder's current position rather than the one it was bound with, so clicks after
     * list changes report the right model; clicks with no listener, or while the row has no
     * position (NO_POSITION), are ignored.
     */
    private void dispatchClick(BatchModelHolder holder, View v) {
        int position = holder.getBindingAdapterPosition();
        if (itemClickListener != null && position != RecyclerView.NO_POSITION)
            itemClickListener.onModelClick(items.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull BatchModelAdapter.BatchModelHolder holder, int position) {
        BatchModelBean model = items.get(position);
        if (model.isPro()) {
            holder.binding.iconPro.setVisibility(View.VISIBLE);
        } else {
            holder.binding.iconPro.setVisibility(View.GONE);
        }
        holder.binding.modelName.setText(model.getName());
        // Reassigned on each bind because holders are recycled across rows.
        holder.binding.getRoot().setOnClickListener(v -> this.dispatchClick(holder, v));
    }

    @NonNull
    @Override
    public BatchModelAdapter.BatchModelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_model_select, parent, false);
        return new BatchModelHolder(ItemModelSelectBinding.bind(v));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter works before items is set.
        return items == null ? 0 : items.size();
    }


    public static class BatchModelHolder extends RecyclerView.ViewHolder {
        public ItemModelSelectBinding binding;

        public BatchModelHolder(@NonNull ItemModelSelectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
    public interface OnModelClickListener {
        void onModelClick(BatchModelBean model);
    }
}
